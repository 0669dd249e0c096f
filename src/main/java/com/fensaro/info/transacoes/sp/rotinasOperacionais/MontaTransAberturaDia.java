/*
 * Builds, modifies and saves opening-of-day transaction objects from DadosTransAberturaDia input,
 * and hands storage to the TLog given at construction. Every method that works on a record first
 * rejects null or wrongly typed input with TG40. getChave turns the date, PDV number, transaction
 * number and store code into the ChaveTransacao that altera, consulta and exclui use. inclui
 * builds a new object with monta, and atualiza edits the stored one through altera. Both then
 * force processadoSP to true before passing the object to tLog. Optional fields are copied only
 * when present and flagged by getAltera.
 */
package com.fensaro.info.transacoes.sp.rotinasOperacionais;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadosGerais;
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
 * Holds no state besides the log, so results depend only on the input and on what the TLog holds.
 */
public class MontaTransAberturaDia implements com.fensaro.info.tiposGerais.IntManutencaoDados
{
	/**
	 * Set only by the constructor and used by altera, atualiza, consulta, exclui and inclui;
	 * monta, getChave and getBancosUtilizados never read it.
	 */
	TLog tLog = null;

	public MontaTransAberturaDia(TLog newTLog)
	{
	    tLog = newTLog;
	}

	/**
	 * Loads the stored transaction for the key of dado, copies onto it each field the input flags
	 * with getAltera, and returns the changed object without saving it; atualiza does the save.
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
	{
		if(dado == null || !(dado instanceof DadosTransAberturaDia))
			throw new ExcecaoDadoInvalido("TG40","TransAberturaDia",null);

		DadosTransAberturaDia dadosTransAberturaDia = (DadosTransAberturaDia)dado;

        TransAberturaDia transAberturaDia = null;

		// The start-of-validity date is mandatory here; a missing or unflagged one is rejected
		// with TR175 before the stored record is looked up.
		if (((com.fensaro.info.tiposGerais.DadosGerais)dadosTransAberturaDia).getDataInicioValidade() == null || !((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.tiposGerais.DadosGerais)dadosTransAberturaDia).getDataInicioValidade()).getAltera())
		    throw new ExcecaoDadoInvalido("TR175", null,
		        "Data de início de validade não informada.");

		((com.fensaro.info.tiposGerais.DadosGerais)dadosTransAberturaDia).getDataInicioValidade().getValor();

        // getChave reads the date, PDV number, transaction number and store code, so those four
        // must be present in the input even when only other fields change.
        transAberturaDia = (TransAberturaDia)tLog.busca((com.fensaro.info.transacoes.ChaveTransacao)getChave(dado));
        // Throws TR176 when depoisSemHora, called on the supplied start-of-validity date with the
        // stored record's date as argument, returns true; altera only checks this date and never
        // copies it onto the record.
        if(((com.fensaro.info.tiposGerais.DadosGerais)dadosTransAberturaDia).getDataInicioValidade().getValor().depoisSemHora(
        		((com.fensaro.info.tiposGerais.ObjetoCadastro)transAberturaDia).getDataInicioValidade()))
            throw new ExcecaoDadoInvalido("TR176");
        // The condition reduces to throwing when checaVersao is true and the version numbers
        // differ. For example, stored version 4 and input version 3 with checaVersao true throws;
        // with checaVersao false any versions pass.
        if(!((checaVersao)&&((((com.fensaro.info.tiposGerais.ObjetoCadastro)transAberturaDia).getNumeroVersao() == ((com.fensaro.info.tiposGerais.DadosGerais)dadosTransAberturaDia).getNumeroVersao()))||(!checaVersao)))
        	throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());

		// Each field below follows the same pattern: it is copied only when its holder is non-null
		// and getAltera is true, so an absent or unflagged field keeps its stored value. Setter
		// failures of type ExcecaoStringInvalido are rewrapped as ExcecaoDadoInvalido.
		if(((DadosTransacao)dadosTransAberturaDia).getStatus() != null && ((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaDia).getStatus()).getAltera())
        {
            try
            {
                ((Transacao)transAberturaDia).setStatus(((DadosTransacao)dadosTransAberturaDia).getStatus().getValor());
            }
            catch (ExcecaoStringInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
        }
		// Routine-specific fields are set through the TransRotinasOperacionais view of the same
		// object.
		if(((DadosTransRotinasOperacionais)dadosTransAberturaDia).getIdExecucao() != null && ((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.transacoes.sp.rotinasOperacionais.DadosTransRotinasOperacionais)dadosTransAberturaDia).getIdExecucao()).getAltera()) ((TransRotinasOperacionais)transAberturaDia).setIdExecucao(((DadosTransRotinasOperacionais)dadosTransAberturaDia).getIdExecucao().getValor());
		if(((DadosTransRotinasOperacionais)dadosTransAberturaDia).getAutomatico() != null && ((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.transacoes.sp.rotinasOperacionais.DadosTransRotinasOperacionais)dadosTransAberturaDia).getAutomatico()).getAltera()) ((TransRotinasOperacionais)transAberturaDia).setAutomatico(((DadosTransRotinasOperacionais)dadosTransAberturaDia).getAutomatico().getValor());
	    // The transaction number, PDV number, store code and date copied in these steps are the
	    // same input values that getChave used for the lookup.
	    if(((DadosTransacao)dadosTransAberturaDia).getNumeroTransacao() != null && ((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaDia).getNumeroTransacao()).getAltera())
		    ((Transacao)transAberturaDia).setNumero(((DadosTransacao)dadosTransAberturaDia).getNumeroTransacao().getValor());
		if(((DadosTransRotinasOperacionais)dadosTransAberturaDia).getStatusExecucao() != null && ((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.transacoes.sp.rotinasOperacionais.DadosTransRotinasOperacionais)dadosTransAberturaDia).getStatusExecucao()).getAltera())
        {
            try
            {
                ((TransRotinasOperacionais)transAberturaDia).setStatusExecucao(((DadosTransRotinasOperacionais)dadosTransAberturaDia).getStatusExecucao().getValor());
            }
            catch (ExcecaoStringInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
        }
		if(((DadosTransacao)dadosTransAberturaDia).getNumeroPDV() != null && ((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaDia).getNumeroPDV()).getAltera())
		    ((Transacao)transAberturaDia).setNumeroPDV(((DadosTransacao)dadosTransAberturaDia).getNumeroPDV().getValor());
		if(((DadosTransacao)dadosTransAberturaDia).getCodigoLoja() != null && ((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaDia).getCodigoLoja()).getAltera()) 
		    try{((Transacao)transAberturaDia).setCodigoLoja(((DadosTransacao)dadosTransAberturaDia).getCodigoLoja().getValor());}
        catch(ExcecaoStringInvalido e1){throw new ExcecaoDadoInvalido(e1);}
		if(((DadosTransacao)dadosTransAberturaDia).getData() != null && ((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaDia).getData()).getAltera())
		    ((Transacao)transAberturaDia).setData(((DadosTransacao)dadosTransAberturaDia).getData().getValor());
		if(((DadosTransacao)dadosTransAberturaDia).getDataAbertura() != null && ((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaDia).getDataAbertura()).getAltera())
		    ((Transacao)transAberturaDia).setDataAbertura(((DadosTransacao)dadosTransAberturaDia).getDataAbertura().getValor());
		// Each report entry is handled by its tipoOperacao: inclusao adds, exclusao removes,
		// alteracao edits matching reports, and any other value is ignored.
		if(((DadosTransacao)dadosTransAberturaDia).getInformeExcecao() != null && ((DadosTransacao)dadosTransAberturaDia).getInformeExcecao().getAltera())
	    {
			// Works on the set already attached to the transaction; it may be null until the first
			// inclusion creates one.
			ConjuntoInformeExcecao conjuntoInformeExcecao = ((Transacao)transAberturaDia).getInformeExcecao();
	        Enumeration enumInformeExcecao = ((DadosTransacao)dadosTransAberturaDia).getInformeExcecao().getValor().elements();
	        while(enumInformeExcecao.hasMoreElements())
	        {
	            DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
                // A new report must pass montaInformeExcecao, which requires a name, a message
                // code and an hour.
                if(((DadoOpcaoVetorGeral)elementoInformeExcecao).getTipoOperacao().equals("inclusao"))
                {
                    DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
		            CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o montaInformeExcecao...");
		            InformeExcecao informeExcecao = montaInformeExcecao(dadoInformeExcecao);
		            CSIDebug.println("MontaTransConsultaProduto::altera - saiu do montaInformeExcecao... OK");
		            
		            // Created lazily, so a transaction gains a set only when a report is actually
		            // added.
		            if(conjuntoInformeExcecao == null)
		                conjuntoInformeExcecao = new ConjuntoInformeExcecao();
		            conjuntoInformeExcecao.inclui(informeExcecao);
                }
                else if(((DadoOpcaoVetorGeral)elementoInformeExcecao).getTipoOperacao().equals("exclusao"))
                {
		            // Removal builds a full InformeExcecao from the entry and passes it to deleta,
		            // so the entry needs the same mandatory fields as an inclusion, or
		            // montaInformeExcecao throws.
		            conjuntoInformeExcecao.deleta(montaInformeExcecao(elementoInformeExcecao.getValor()));
                }
                else if(((DadoOpcaoVetorGeral)elementoInformeExcecao).getTipoOperacao().equals("alteracao"))
                {
	                //	Alteração dos detalhes.
	                
	                Enumeration enumeration = conjuntoInformeExcecao.elementos();
	                
	                // Only existing reports can be edited; an alteracao entry with no match
	                // changes nothing.
	                if(enumeration != null)
	                {
	                    CSIDebug.println("MontaTransConsultaProduto::altera - " +
	                        "Vai alterar os detalhes da InformeExcecao...");
	                    
	                    while(enumeration.hasMoreElements())
	                    {
	                        InformeExcecao infoExcecao = (InformeExcecao)enumeration.nextElement();
	                        
	                        ChaveString chaveInfo = (ChaveString)infoExcecao.getChave();
	                        // The key is the report name followed directly by the text from
	                        // horaToString, with no separator: name N and hour text H give NH. A
	                        // stored report is edited only when its ChaveString equals this key.
	                        ChaveString chaveDadoInfo = new ChaveString(
	                                elementoInformeExcecao.getValor().getNomeExcecao().getValor() +
	                                elementoInformeExcecao.getValor().getHora().getValor().horaToString());
	                            
	                        CSIDebug.println("MontaTransConsultaProduto::altera - " +
	                            "Vai comparar as chaves...");
	                            
	                        CSIDebug.println("MontaTransConsultaProduto::altera - " +
	                            "chaveInfo.getValor() = " + chaveInfo.getValor());
	                            
	                        CSIDebug.println("MontaTransConsultaProduto::altera - " +
	                            "chaveDadoInfo.getValor() = " + chaveDadoInfo.getValor());
	                            
	                            
	                        // The loop keeps going after a match, so every report with an equal
	                        // key is edited, not just the first.
	                        if(chaveInfo.equals(chaveDadoInfo))
	                        {
	                            CSIDebug.println("MontaTransConsultaProduto::altera - " +
	                                "Chaves iguais!!!");
	                                
	                            CSIDebug.println("MontaTransConsultaProduto::altera - " +
	                                "vai chamar o alteraInformeExcecao...");
	                                
	                            // Applies the entry's complement and detail inclusions to the
	                            // stored report in place.
	                            alteraInformeExcecao(
	                                infoExcecao,
	                                elementoInformeExcecao.getValor());
	                                
	                            CSIDebug.println("MontaTransConsultaProduto::altera - " +
	                                "saiu do alteraInformeExcecao... OK");
	                        }
	                        
                            CSIDebug.println("MontaTransConsultaProduto::altera - " +
                                "Alterou os detalhes da InformeExcecao...");
	                    }
	                }
                }
	        }
	        ((Transacao) transAberturaDia).setInformeExcecao(conjuntoInformeExcecao);	        
	    }        
 	
		// Any processadoSP copied here is overwritten with true by atualiza afterwards.
		if(((DadosTransacao)dadosTransAberturaDia).getProcessadoSP() != null && ((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaDia).getProcessadoSP()).getAltera()) 
			((Transacao)transAberturaDia).setProcessadoSP(((DadosTransacao)dadosTransAberturaDia).getProcessadoSP().getValor());
		if(((DadosTransacao)dadosTransAberturaDia).getOrigemTransacao() != null && ((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaDia).getOrigemTransacao()).getAltera()) 
			((Transacao)transAberturaDia).setOrigemTransacao(((DadosTransacao)dadosTransAberturaDia).getOrigemTransacao().getValor());
		
		// An invalid last-change date is rethrown as ExcecaoDadoInvalido, like the other wrapped
		// setter failures.
		if (((com.fensaro.info.tiposGerais.DadosGerais)dadosTransAberturaDia).getDataUltimaAlteracao() != null && ((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.tiposGerais.DadosGerais)dadosTransAberturaDia).getDataUltimaAlteracao()).getAltera()) 
        {
            try
            {
                ((com.fensaro.info.tiposGerais.ObjetoCadastro)transAberturaDia).setDataUltimaAlteracao(((com.fensaro.info.tiposGerais.DadosGerais)dadosTransAberturaDia).getDataUltimaAlteracao().getValor());
            }
            catch (ExcecaoDataInvalida e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
        }
		
		// This is the object from tLog.busca with the changes applied but not yet saved.
		return(transAberturaDia);
	}

	/**
	 * Edits one existing report in place. It replaces the complement and appends detail strings,
	 * each only when the input supplies a non-null value flagged by getAltera.
	 */
	private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao)
		throws ExcecaoDadoInvalido
	{
		if(dadoInformeExcecao.getComplemento() != null && 
		(dadoInformeExcecao.getComplemento().getValor() != null) &&
		(((com.fensaro.info.tiposGerais.Dado)dadoInformeExcecao.getComplemento()).getAltera()))
		{
    	    infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
		}
		// Details are never removed or replaced here; only entries marked inclusao are appended.
		if((dadoInformeExcecao.getInformacoesDetalhe() != null && 
		(dadoInformeExcecao.getInformacoesDetalhe().getValor() != null) &&
		(dadoInformeExcecao.getInformacoesDetalhe().getAltera())))
		{
    	    CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - " +
    	        "Vamos alterar os detalhes...");
			    
    	    Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
    	    DadoOpcaoVetorValorString detalhe;

    	    // Expects a non-null array, because its length is read at the first inclusion.
    	    String detalhesOriginal[] = infoExcecao.getInformacoesDetalhe();
    	    // Starts as the same array, so when there are no inclusions the array read above is
    	    // set back unchanged.
    	    String newDetalhes[] = detalhesOriginal;
    	    
			/**
			 * Define o novo tamanho do array de detalhes e
			 * transfere os valores da original para uma nova
			 * array e depois, seta na Informe Excecao.
			 **/

            for(int i=0; i < detalhes.size(); i++)
            {
	        	detalhe = (DadoOpcaoVetorValorString)detalhes.get(i);
    	        CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - " +
    	            "Detalhe " + i);
	        	
	        	// Entries that are null, carry a null value or have any other tipoOperacao are
	        	// skipped.
	        	if(detalhe != null && (detalhe.getValor() != null) &&
	            (((DadoOpcaoVetorGeral)detalhe).getTipoOperacao().equals("inclusao")))
				{
    	            CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - " +
    	                "Inclusao de detalhe");
					
					// An array holding a single null slot counts as empty, so the first value goes
					// into slot 0 without growing it. Any other array is replaced by one that is
					// one slot longer; for example, length 2 becomes length 3.
					if(newDetalhes.length == 1 && (newDetalhes[0] == null))
					{
	    	            CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - " +
    	                    "Nao precisa redimensionar o array");
					}
					else
					{
    	                CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - " +
    	                    "Redimensionando array");
	    	            newDetalhes = new String[newDetalhes.length + 1];
					}
					
					/**
					 * Faz com que as primeiras posições do array newDetalhes
					 * tenham os mesmos valores do array detalhesOriginal, até a
					 * penultima posição do array newDetalhes.
					 **/
					for(int j=0; j < newDetalhes.length - 1; j++)
					{
    	                CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - " +
    	                    "Recebendo elemento " + j + " do array original");
	        			
						// Copies from detalhesOriginal, which after an earlier inclusion already
						// points to the last array built. So [a,b] plus c and then d gives [a,b,c]
						// and then [a,b,c,d].
						newDetalhes[j] = detalhesOriginal[j];
					}
					
					// The new value always goes into the last slot.
					newDetalhes[newDetalhes.length-1] = detalhe.getValor();
					// Keeps the copy source for the next inclusion in step with the array just
					// built.
					detalhesOriginal = newDetalhes;
				}
	        }
			    		    
			// Written even when no entry was an inclusion.
			infoExcecao.setInformacoesDetalhe(newDetalhes);
		}
	}

	/**
	 * Update path: applies the input through altera, forces processadoSP to true, and saves
	 * through tLog.atualiza only after every validation in altera has passed.
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente,ExcecaoDadoInvalido
	{
		if(dado == null || !(dado instanceof DadosTransAberturaDia))
			throw new ExcecaoDadoInvalido("TG40","TransAberturaDia",null);

		TransAberturaDia transAberturaDia = (TransAberturaDia)altera(dado,checaVersao);
		
		((Transacao)transAberturaDia).setProcessadoSP(true);
		
		// The object passed to tLog.atualiza always has processadoSP set to true, whatever the
		// input said.
		tLog.atualiza(transAberturaDia);	
	}

	/**
	 * Asks tLog.consulta whether a record with this input's key exists; only the four key fields
	 * of the input are read.
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
	    if(dado == null || !(dado instanceof DadosTransAberturaDia))
			throw new ExcecaoDadoInvalido("TG40","TransAberturaDia",null);

		ChaveTransacao chave = (ChaveTransacao)getChave(dado);

		return(tLog.consulta(chave));
	}

	/**
	 * Deletes by key alone. A missing record is handled by tLog.exclui, whose declared
	 * ExcecaoObjetoInexistente passes through.
	 */
	public void exclui(DadosGerais dado)
		throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
	{
	    if(dado == null || !(dado instanceof DadosTransAberturaDia))
			throw new ExcecaoDadoInvalido("TG40","TransAberturaDia",null);

		ChaveTransacao chave = (ChaveTransacao)getChave(dado);
		
		tLog.exclui(chave);	
	}

	/**
	 * Builds the key shared by altera, consulta and exclui. Unlike monta, it does not check
	 * getAltera, and it expects all four holders to be non-null.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido
	{
	    if(dado == null || !(dado instanceof DadosTransAberturaDia))
			throw new ExcecaoDadoInvalido("TG40","TransAberturaDia",null);

	    ChaveTransacao chave = new ChaveTransacao(((DadosTransAberturaDia)dado).getData().getValor(),
	                        			  	((DadosTransAberturaDia)dado).getNumeroPDV().getValor(),
	                        			  	((DadosTransAberturaDia)dado).getNumeroTransacao().getValor(),
	                        			  	((DadosTransAberturaDia)dado).getCodigoLoja().getValor());
	    return(chave);
	}

	/**
	 * Insert path: builds a new object with monta, forces processadoSP to true, and hands it to
	 * tLog.inclui, which declares ExcecaoObjetoJaExistente.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente
	{
	    if(dado == null || !(dado instanceof DadosTransAberturaDia))
			throw new ExcecaoDadoInvalido("TG40","TransAberturaDia",null);

		TransAberturaDia transAberturaDia = (TransAberturaDia)monta(dado);

		((Transacao)transAberturaDia).setProcessadoSP(true);
		   
		tLog.inclui(transAberturaDia);
	}

	/**
	 * Builds a new TransAberturaDia from the input without touching storage. The start-of-validity
	 * date (TR174), transaction number (TR97), date (TR99), store code (TR95) and PDV number
	 * (TR96) must each be present and flagged by getAltera.
	 */
	public ObjetoCadastro monta(DadosGerais dado)throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
	    CSIDebug.println("#### MontaTransAberturaDia.monta(...) ##INICIO##");
		
		if(dado == null || !(dado instanceof DadosTransAberturaDia))
			throw new ExcecaoDadoInvalido("TG40","TransAberturaDia",null);
		CSIDebug.println("\t1");
        DadosTransAberturaDia dadosTransAberturaDia = (DadosTransAberturaDia)dado;

        TransAberturaDia transAberturaDia = null;
        int numeroTransacao = 0;
        Data data = null;
        Data dataInicioValidade = null;
        CSIDebug.println("\t2");
        String loja = null;
        
        // Checked first, so a missing start-of-validity date fails with TR174 before any other
        // field is looked at.
        if (((com.fensaro.info.tiposGerais.DadosGerais)dadosTransAberturaDia).getDataInicioValidade() == null || !((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.tiposGerais.DadosGerais)dadosTransAberturaDia).getDataInicioValidade()).getAltera())
            throw new ExcecaoDadoInvalido("TR174", null,"Data de início de validade não informada.");

		dataInicioValidade = ((com.fensaro.info.tiposGerais.DadosGerais)dadosTransAberturaDia).getDataInicioValidade().getValor();

        CSIDebug.println("\t3");
        
        
        CSIDebug.println("\t4");
		if(((DadosTransacao)dadosTransAberturaDia).getNumeroTransacao() == null || !((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaDia).getNumeroTransacao()).getAltera()) 
			throw new ExcecaoDadoInvalido("TR97");
		numeroTransacao = ((DadosTransacao)dadosTransAberturaDia).getNumeroTransacao().getValor();
        CSIDebug.println("\t5");

        if(((DadosTransacao)dadosTransAberturaDia).getData() == null || !((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaDia).getData()).getAltera()) 
            throw new ExcecaoDadoInvalido("TR99");
        data = ((DadosTransacao)dadosTransAberturaDia).getData().getValor();
		if(((DadosTransacao)dadosTransAberturaDia).getCodigoLoja() == null || !((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaDia).getCodigoLoja()).getAltera())
			throw new ExcecaoDadoInvalido("TR95");
		loja = ((DadosTransacao)dadosTransAberturaDia).getCodigoLoja().getValor();
	        CSIDebug.println("\t6");
		    
		    try
		    {
		        // Built from the three values checked above; its date and string failures are
		        // rewrapped as ExcecaoDadoInvalido.
		        transAberturaDia = new TransAberturaDia(numeroTransacao, data, loja);
		    }
		    catch (ExcecaoDataInvalida e)
		    {
		        throw new ExcecaoDadoInvalido(e);
		    }
		    catch (ExcecaoStringInvalido e)
		    {
		        throw new ExcecaoDadoInvalido(e);
		    }
	        CSIDebug.println("\t7");
			    
		    // Unlike altera, which only compares it, monta stores the start-of-validity date on
		    // the new object.
		    try
		    {
		        ((ObjetoCadastro)transAberturaDia).setDataInicioValidade(dataInicioValidade);
			}
		    catch (ExcecaoDataInvalida e)
		    {
		        throw new ExcecaoDadoInvalido(e);
		    }
	        CSIDebug.println("\t8");
		        
		if(((DadosTransacao)dadosTransAberturaDia).getStatus() != null && ((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaDia).getStatus()).getAltera())
        {
            try
            {
                ((Transacao)transAberturaDia).setStatus(((DadosTransacao)dadosTransAberturaDia).getStatus().getValor());
            }
            catch (ExcecaoStringInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
        }

	        CSIDebug.println("\t9");
		if(((DadosTransRotinasOperacionais)dadosTransAberturaDia).getIdExecucao() != null && ((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.transacoes.sp.rotinasOperacionais.DadosTransRotinasOperacionais)dadosTransAberturaDia).getIdExecucao()).getAltera()) 
	        ((TransRotinasOperacionais)transAberturaDia).setIdExecucao(((DadosTransRotinasOperacionais)dadosTransAberturaDia).getIdExecucao().getValor());
	        CSIDebug.println("\t10");
		
		if(((DadosTransRotinasOperacionais)dadosTransAberturaDia).getAutomatico() != null && ((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.transacoes.sp.rotinasOperacionais.DadosTransRotinasOperacionais)dadosTransAberturaDia).getAutomatico()).getAltera())
	        ((TransRotinasOperacionais)transAberturaDia).setAutomatico(((DadosTransRotinasOperacionais)dadosTransAberturaDia).getAutomatico().getValor());
        CSIDebug.println("\t11");
		if(((DadosTransRotinasOperacionais)dadosTransAberturaDia).getStatusExecucao() != null && ((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.transacoes.sp.rotinasOperacionais.DadosTransRotinasOperacionais)dadosTransAberturaDia).getStatusExecucao()).getAltera())
        {
            try
            {
                ((TransRotinasOperacionais)transAberturaDia).setStatusExecucao(((DadosTransRotinasOperacionais)dadosTransAberturaDia).getStatusExecucao().getValor());
            }
            catch (ExcecaoStringInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
        }
        CSIDebug.println("\t12");
		// The PDV number is required, but it is checked only after the status and routine fields
		// have been set on the object that the throw then discards.
		if(((DadosTransacao)dadosTransAberturaDia).getNumeroPDV() == null || !((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaDia).getNumeroPDV()).getAltera())
			throw new ExcecaoDadoInvalido("TR96");
		((Transacao)transAberturaDia).setNumeroPDV(((DadosTransacao)dadosTransAberturaDia).getNumeroPDV().getValor());
        CSIDebug.println("\t13");
		// The store code was already required before construction; here it is checked again and
		// set through setCodigoLoja.
		if(((DadosTransacao)dadosTransAberturaDia).getCodigoLoja() == null || !((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaDia).getCodigoLoja()).getAltera()) 
			throw new ExcecaoDadoInvalido("TR95");
        try{((Transacao)transAberturaDia).setCodigoLoja(((DadosTransacao)dadosTransAberturaDia).getCodigoLoja().getValor());}
        catch(ExcecaoStringInvalido e1){throw new ExcecaoDadoInvalido(e1);}
		CSIDebug.println("\t14");
		if(((DadosTransacao)dadosTransAberturaDia).getDataAbertura() != null && ((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaDia).getDataAbertura()).getAltera()) 
	        ((Transacao)transAberturaDia).setDataAbertura(((DadosTransacao)dadosTransAberturaDia).getDataAbertura().getValor());
		CSIDebug.println("\t15");
		
		// Unlike altera, every entry is added whatever its tipoOperacao, and each must pass the
		// mandatory-field check in montaInformeExcecao.
		if(((DadosTransacao)dadosTransAberturaDia).getInformeExcecao() != null && ((DadosTransacao)dadosTransAberturaDia).getInformeExcecao().getAltera()) 
		{
            ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
		    Enumeration enumInformeExcecao = ((DadosTransacao)dadosTransAberturaDia).getInformeExcecao().getValor().elements();

			while(enumInformeExcecao.hasMoreElements())
            {
                DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
                DadoInformeExcecao dadoInformeExcecao = null;

                dadoInformeExcecao = elementoInformeExcecao.getValor();

                informeExcecao.inclui(montaInformeExcecao(dadoInformeExcecao));	
            }
            ((Transacao)transAberturaDia).setInformeExcecao(informeExcecao);
        }
	        CSIDebug.println("\t16");
        
		// inclui overwrites this value with true after monta returns.
		if(((DadosTransacao)dadosTransAberturaDia).getProcessadoSP() != null && ((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaDia).getProcessadoSP()).getAltera()) 
				((Transacao)transAberturaDia).setProcessadoSP(((DadosTransacao)dadosTransAberturaDia).getProcessadoSP().getValor());

        CSIDebug.println("\t17");		
		if(((DadosTransacao)dadosTransAberturaDia).getOrigemTransacao() != null && ((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaDia).getOrigemTransacao()).getAltera()) 
			((Transacao)transAberturaDia).setOrigemTransacao(((DadosTransacao)dadosTransAberturaDia).getOrigemTransacao().getValor());

        CSIDebug.println("\t18");
		// The last-change date is optional; an invalid one is rethrown as ExcecaoDadoInvalido.
		if (((com.fensaro.info.tiposGerais.DadosGerais)dadosTransAberturaDia).getDataUltimaAlteracao() != null && ((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.tiposGerais.DadosGerais)dadosTransAberturaDia).getDataUltimaAlteracao()).getAltera())
        {
	        try
	        {
                ((com.fensaro.info.tiposGerais.ObjetoCadastro)transAberturaDia).setDataUltimaAlteracao(((com.fensaro.info.tiposGerais.DadosGerais)dadosTransAberturaDia).getDataUltimaAlteracao().getValor());
            }
	        catch (ExcecaoDataInvalida e)
	        {
	            throw new ExcecaoDadoInvalido(e);
	        }
        }
        		 
		CSIDebug.println("#### MontaTransAberturaDia.monta(...) ##FIM##");
        return(transAberturaDia);
	}

    /**
     * Turns one input entry into an InformeExcecao. The name, message code and hour are mandatory;
     * the details and complement are optional.
     */
    private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao)
        throws ExcecaoDadoInvalido
    {
        CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - INICIO");
        
        // Both the holder and its value are checked for each mandatory field, so a holder with a
        // null value is rejected too, after the name and message-code holders are logged.
        if(dadoInformeExcecao.getNomeExcecao() == null ||
          (dadoInformeExcecao.getNomeExcecao().getValor() == null) ||
          (dadoInformeExcecao.getCodigoMensagem() == null) ||
          (dadoInformeExcecao.getCodigoMensagem().getValor() == null) ||
          (dadoInformeExcecao.getHora() == null) ||
          (dadoInformeExcecao.getHora().getValor() == null))
        {
	        CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - " +
	            "ExcecaoDadoInvalido!!!");
	            
	        CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - " +
	            "dadoInformeExcecao.getNomeExcecao() = " +
	            dadoInformeExcecao.getNomeExcecao());
	            
	        CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - " +
	            "dadoInformeExcecao.getCodigoMensagem() = " +
	            dadoInformeExcecao.getCodigoMensagem());
        
            throw new ExcecaoDadoInvalido();
        }
        
        // Stays null when no details are supplied, and the constructor then receives null.
        String detalhes[] = null;
        Vector vDetalhes = null;
        
        // An empty Vector gives a zero-length array rather than null.
        if(dadoInformeExcecao.getInformacoesDetalhe() != null && 
        (dadoInformeExcecao.getInformacoesDetalhe().getValor() != null))
        {
            vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
            detalhes = new String[vDetalhes.size()];
        }

		// A missing complement becomes the empty string.
		String complemento = "";

        if(detalhes != null)
		{
			// Copies every entry's value in order without looking at its tipoOperacao.
			for(int i=0; i < detalhes.length; i++)
            {
                detalhes[i] = ((DadoOpcaoVetorValorString)vDetalhes.get(i)).getValor();
            }
		}

		if(dadoInformeExcecao.getComplemento() != null &&
			(dadoInformeExcecao.getComplemento().getValor() != null))
		{
			complemento = dadoInformeExcecao.getComplemento().getValor();
		}

        InformeExcecao excecao = new InformeExcecao(dadoInformeExcecao.getNomeExcecao().getValor(),
            dadoInformeExcecao.getCodigoMensagem().getValor(),
            detalhes,
			dadoInformeExcecao.getHora().getValor(),
            complemento);
        
        CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - FIM");
        
        return(excecao);
    }		
        
	/**
	 * Returns one TipoTransacaoBanco per operation code: codes 1, 2 and 3 give (103, 7); codes 6,
	 * 1005, 1006 and 1007 give (103, 6); any other code throws ExcecaoParametroInvalido.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido
	{
		TipoTransacaoBanco[] retorno;

		switch (operacao)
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
		return(retorno);
 	}

}
