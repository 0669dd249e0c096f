/*
 * Turns DadosTransProcessamentoLote requests into TransProcessamentoLote transactions and stores,
 * updates, queries and deletes them through the TLog given to the constructor. monta builds a new
 * transaction and requires its fields in a fixed order, each missing one raising its own error
 * code. altera fetches the stored transaction by key and applies only the fields whose getAltera
 * flag is set. inclui and atualiza wrap monta and altera, force the processed flag to true and
 * write the result to the TLog. getChave builds the lookup key used by altera, consulta and
 * exclui, and getBancosUtilizados maps operation codes to fixed bank entries.
 */
package com.fensaro.info.transacoes.sp;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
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

import java.util.Enumeration;
import java.util.Vector;

public class MontaTransProcessamentoLote implements IntManutencaoDados {

	/**
	 * Every read and write of a transaction goes through this log, so the class keeps no
	 * transaction state of its own between calls.
	 */
	TLog tLog;

	public MontaTransProcessamentoLote(TLog tLog)
	{
		this.tLog = tLog;
	}

	/**
	 * Applies a partial update to an already stored transaction and returns it without saving;
	 * atualiza does the saving. Each optional field is copied only when both its holder is
	 * non-null and its getAltera flag is set, so an absent field keeps the stored value.
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws  ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
	{
		if (dado != null && (dado instanceof DadosTransProcessamentoLote)) // dado no formato Dados montado corretamente ??
		{
   		DadosTransProcessamentoLote dados = (DadosTransProcessamentoLote) dado;

   		TransProcessamentoLote objeto = null;

			// A start-of-validity date flagged for change is required here, because the stored
			// object is fetched only in this branch and the else throws TR85, so no later setter
			// runs on a null reference.
			if (dados.getDataInicioValidade() != null && dados.getDataInicioValidade().getAltera())
			{
				Data dataInicioValidadeAntiga = dados.getDataInicioValidade().getValor();
				// The key comes from getChave, so the request must carry the date, PDV number,
				// transaction number and store code of the existing transaction.
				objeto = (TransProcessamentoLote) tLog.busca((ChaveTransacao) getChave(dado)); 

				// The requested start date may not be later than the stored one, compared with
				// depoisSemHora; a later date throws TR14 before any field is touched.
				if (dados.getDataInicioValidade().getValor().depoisSemHora(objeto.getDataInicioValidade()))
					throw new ExcecaoDadoInvalido("TR14");

				// The version check runs only when the caller asks for it, and a mismatch is
				// wrapped as ExcecaoDadoInvalido around ExcecaoVersaoIncorreta.
				if (checaVersao && objeto.getNumeroVersao() != dados.getNumeroVersao())
					throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
			}
			else
			{
				throw new ExcecaoDadoInvalido("TR85", null, "Data de início de validade não informada.");
			}
			
         if (dados.getBanco() != null && dados.getBanco().getAltera())
         {
         	objeto.setBanco(dados.getBanco().getValor());
         }

         if (dados.getNumEntradas() != null && dados.getNumEntradas().getAltera())
         {
         	objeto.setNumEntradas(dados.getNumEntradas().getValor());
         }

         // Setters that throw the checked ExcecaoStringInvalido or ExcecaoDataInvalida are wrapped
         // into ExcecaoDadoInvalido, so callers only see the exceptions this method declares.
         if (dados.getIdLote() != null && dados.getIdLote().getAltera())
         {
         	try
         	{
         		objeto.setIdLote(dados.getIdLote().getValor());
         	}
         	catch (ExcecaoStringInvalido exc)
         	{
         		throw new ExcecaoDadoInvalido(exc);
         	}
         }

         if (dados.getDataTermino() != null && dados.getDataTermino().getAltera())
         {
         	objeto.setDataTermino(dados.getDataTermino().getValor());
         }

         if (dados.getHoraTermino() != null && dados.getHoraTermino().getAltera())
         {
            objeto.setHoraTermino(dados.getHoraTermino().getValor());
         }         

         if (dados.getNumeroTransacao() != null && dados.getNumeroTransacao().getAltera() )
         {
            objeto.setNumero(dados.getNumeroTransacao().getValor());
         }

         if (dados.getStatus() != null && dados.getStatus().getAltera() )
         {
            try
            {
            	objeto.setStatus(dados.getStatus().getValor());
            }
            catch (ExcecaoStringInvalido exc)
            {
               throw new ExcecaoDadoInvalido(exc);
            }
         }

         if (dados.getNumeroPDV() != null && dados.getNumeroPDV().getAltera() )
         {
            objeto.setNumeroPDV(dados.getNumeroPDV().getValor());
         }

         if (dados.getCodigoLoja() != null && dados.getCodigoLoja().getAltera() )
         {
         	try
         	{
         		objeto.setCodigoLoja(dados.getCodigoLoja().getValor());
         	}
         	catch (ExcecaoStringInvalido exc)
         	{
         		throw new ExcecaoDadoInvalido(exc);
         	}
         }

         if (dados.getData() != null && dados.getData().getAltera() )
         {
            objeto.setData(dados.getData().getValor());
         }

         if (dados.getDataAbertura() != null && dados.getDataAbertura().getAltera() )
         {
            objeto.setDataAbertura(dados.getDataAbertura().getValor());
         }

         // Each requested change to the exception reports is applied to the stored set in the
         // order of the request vector, and the set is written back to the object at the end.
         if (dados.getInformeExcecao() != null && dados.getInformeExcecao().getAltera() )
         {
				ConjuntoInformeExcecao conjuntoInformeExcecao = objeto.getInformeExcecao();

				Enumeration enumInformeExcecao = dados.getInformeExcecao().getValor().elements();
				while (enumInformeExcecao.hasMoreElements())
				{
					DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement();
					// For an inclusion the set is created on demand when the stored transaction
					// has none yet, so the first inclusion always has a set to go into.
					if (elementoInformeExcecao.getTipoOperacao().equals("inclusao"))
					{
						DadoInformeExcecao dadoInfo = elementoInformeExcecao.getValor();
						InformeExcecao informeExcecao = montaInformeExcecao(dadoInfo);
						if (conjuntoInformeExcecao == null)
							conjuntoInformeExcecao = new ConjuntoInformeExcecao();
						conjuntoInformeExcecao.inclui(informeExcecao);
					}
					else if (elementoInformeExcecao.getTipoOperacao().equals("exclusao"))
					{
						// A deletion builds a full InformeExcecao from the request data, so the
						// same required fields as for an inclusion must be present.
						conjuntoInformeExcecao.deleta(montaInformeExcecao(elementoInformeExcecao.getValor()));
					}
					else if (elementoInformeExcecao.getTipoOperacao().equals("alteracao"))
					{
						// A change does not replace a stored report; it looks for every stored
						// report whose key matches and edits it in place through
						// alteraInformeExcecao.
						Enumeration infoEnum = conjuntoInformeExcecao.elementos();
						if (infoEnum != null)
						{
							while (infoEnum.hasMoreElements())
							{
								InformeExcecao infoExcecao = (InformeExcecao) infoEnum.nextElement();

								ChaveString chaveInfo = (ChaveString)infoExcecao.getChave();
								// The match key is the exception name followed by its hour as text
								// from horaToString, which must line up with the stored report's
								// ChaveString for equals to succeed.
								ChaveString chaveDadoInfo = new ChaveString(elementoInformeExcecao.getValor().getNomeExcecao().getValor() + elementoInformeExcecao.getValor().getHora().getValor().horaToString());

								if (chaveInfo.equals(chaveDadoInfo))
									alteraInformeExcecao(infoExcecao, elementoInformeExcecao.getValor());
							}
						}
					}
				}
				// Written back even when only edits in place were done, so a set created here for
				// inclusions reaches the object.
				objeto.setInformeExcecao(conjuntoInformeExcecao);
         }

   		if (dados.getProcessadoSP() != null && dados.getProcessadoSP().getAltera() )
   		{
      		objeto.setProcessadoSP(dados.getProcessadoSP().getValor());
   		}

   		if (dados.getOrigemTransacao() != null && dados.getOrigemTransacao().getAltera() )
   		{
      		objeto.setOrigemTransacao(dados.getOrigemTransacao().getValor());
   		}

         // ======================== Seta dados do cadastro ======================================

 			if (dados.getDataUltimaAlteracao() != null && dados.getDataUltimaAlteracao().getAltera())
 			{
 				try
 				{
 					// The last-change date is set last, after all business fields, and its
 					// ExcecaoDataInvalida is wrapped like the other setter errors.
 					objeto.setDataUltimaAlteracao(dados.getDataUltimaAlteracao().getValor());
 				}
 				catch (ExcecaoDataInvalida exc)
 				{
 					throw new ExcecaoDadoInvalido(exc);
 				}
 			}

         return objeto;
		}
		else
		{
			// Any request that is null or of another data type ends here with TG40 and the type
			// name.
			throw new ExcecaoDadoInvalido("TG40","TransProcessamentoLote",null);
		}

	}

	// Altera Informe de Excecao de forma especial: altera o complemento
	// e acrescenta as linhas detalhe marcadas para inclusao
	private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInfo) throws ExcecaoDadoInvalido
	{
		// The complement is replaced only when a non-null value is flagged for change; an
		// unflagged or null value keeps the stored text.
		if (dadoInfo.getComplemento() != null && dadoInfo.getComplemento().getValor() != null && dadoInfo.getComplemento().getAltera())
			infoExcecao.setComplemento(dadoInfo.getComplemento().getValor());
		// Only details marked "inclusao" with a non-null value are applied; other operation types
		// in the vector are skipped, so this path never removes details.
		if (dadoInfo.getInformacoesDetalhe() != null && dadoInfo.getInformacoesDetalhe().getValor() != null && dadoInfo.getInformacoesDetalhe().getAltera())
		{
			Vector detalhes = dadoInfo.getInformacoesDetalhe().getValor();
			String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
			// newDetalhes starts as the stored array and grows by one slot per inclusion, with
			// detalhesOriginal following it so each step copies the previous result.
			String[] newDetalhes = detalhesOriginal;
			for (int i = 0; i < detalhes.size(); i++)
			{
				DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString)detalhes.get(i);
				if (detalhe != null && detalhe.getValor() != null && detalhe.getTipoOperacao().equals("inclusao"))
				{
					// A one-slot array whose slot is null counts as empty and is filled in place;
					// for stored [null] and inclusions "c" then "d", the first fills slot 0 giving
					// ["c"], the second allocates length 2 giving ["c","d"].
					if (newDetalhes.length != 1 || newDetalhes[0] != null)
					   newDetalhes = new String[newDetalhes.length+1];
					// Copies the earlier entries into the first length-1 slots of the new array,
					// leaving the last slot for the new detail; with stored ["a","b"] and one
					// inclusion "c" the result is ["a","b","c"].
					for (int j=0; j < newDetalhes.length-1; j++)
					   newDetalhes[j] = detalhesOriginal[j];
					newDetalhes[newDetalhes.length-1] = detalhe.getValor();
					// Makes the next inclusion copy from the array just built, so several
					// inclusions stack up instead of each starting again from the stored details.
					detalhesOriginal = newDetalhes;
				}
			}
			// Written even when no inclusion applied, in which case the stored array is set back
			// unchanged.
			infoExcecao.setInformacoesDetalhe(newDetalhes);
		}
	}

	/**
	 * Update path: altera applies the changes, the processed flag is then forced on, and only
	 * after that is the object handed to the log.
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
	{
		if (dado != null && (dado instanceof DadosTransProcessamentoLote)) // dado no formato Dados montado corretamente ??
		{
			TransProcessamentoLote objeto = (TransProcessamentoLote) altera(dado,checaVersao);

			// seta flag de processado
			objeto.setProcessadoSP(true);

			// The flag was set after altera, so a ProcessadoSP value in the request has no effect
			// on what this method stores.
			tLog.atualiza(objeto);
		}
		else
	   	throw new ExcecaoDadoInvalido("TG40","TransProcessamentoLote",null);
	}

	/**
	 * Answers whether the log holds a transaction with the request's key; only the four key fields
	 * of the request are used.
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		if (dado == null || !(dado instanceof DadosTransProcessamentoLote)) // dado no formato Dados ?
	   	throw new ExcecaoDadoInvalido("TG40","TransProcessamentoLote",null);

		ChaveTransacao c = (ChaveTransacao) getChave(dado);

		return tLog.consulta(c);
	}

	/**
	 * Deletes by key alone; none of the request's other fields are read.
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
	{
		if (dado == null || !(dado instanceof DadosTransProcessamentoLote)) // dado no formato Dados ?
	   		throw new ExcecaoDadoInvalido("TG40","TransProcessamentoLote",null);

		ChaveTransacao c = (ChaveTransacao) getChave(dado);

		tLog.exclui(c);
	}

	/**
	 * The key is always built from the date, PDV number, transaction number and store code in that
	 * order, reading each value directly from the request.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido
	{
		if (dado == null || !(dado instanceof DadosTransProcessamentoLote)) // dado no formato Dados ?
		{
   		throw new ExcecaoDadoInvalido("TG40","TransProcessamentoLote",null);
		}
		
		ChaveTransacao c = new ChaveTransacao(	((DadosTransProcessamentoLote)dado).getData().getValor(),
				((DadosTransProcessamentoLote)dado).getNumeroPDV().getValor(),
				((DadosTransProcessamentoLote)dado).getNumeroTransacao().getValor(),
				((DadosTransProcessamentoLote)dado).getCodigoLoja().getValor());
		return c;
	}

	/**
	 * Insert path: monta builds and validates the new transaction, the processed flag is forced to
	 * true, and the log stores it.
	 */
	public void inclui(DadosGerais dado) throws  ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente
	{
		if (dado != null && (dado instanceof DadosTransProcessamentoLote)) // dado no formato Dados montado corretamente ??
		{
			TransProcessamentoLote objeto = (TransProcessamentoLote) monta(dado);

			// seta flag de processado
			objeto.setProcessadoSP(true);

			tLog.inclui(objeto);
		}
		else
	   	throw new ExcecaoDadoInvalido("TG40","TransProcessamentoLote",null);
	}

	/**
	 * Builds a new transaction from scratch; each required field is checked in a fixed nesting,
	 * and the first missing one decides the error code, so a request missing both PDV and date
	 * reports TR146 for the PDV.
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws  ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		if (dado != null && (dado instanceof DadosTransProcessamentoLote)) // dado no formato Dados montado corretamente ??
		{
			DadosTransProcessamentoLote dados = (DadosTransProcessamentoLote) dado;

			TransProcessamentoLote objeto = null;

			// os 4 dados abaixo formam uma chave - são obrigatórios ===================================
			int numeroTransacao = 0;
			String numeroPDV = null;
			Data data = null;
			String loja = null;

			// dados exclusivos para transações de processamento de lotes  =============================
			String idLote = null;
			String banco = null;
			long numeroLote = 0;

			Data dataInicioValidadeAntiga = null;
			
		   // The start-of-validity date is checked first; without it TR84 is thrown before any
		   // other field is examined.
		   if (dados.getDataInicioValidade() != null && dados.getDataInicioValidade().getAltera())
		   {
		   	dataInicioValidadeAntiga = dados.getDataInicioValidade().getValor(); 

				// Key fields in order, with the code thrown when missing: transaction number
				// TR147, PDV TR146, date TR148, store code TR95; then lot id TR87 and bank TR86.
				if (dados.getNumeroTransacao() != null && dados.getNumeroTransacao().getAltera())
	         {
	            numeroTransacao = dados.getNumeroTransacao().getValor();
	            if (dados.getNumeroPDV() != null && dados.getNumeroPDV().getAltera())
	            {
	               numeroPDV = dados.getNumeroPDV().getValor();
	               if (dados.getData() != null && dados.getData().getAltera())
	               {
	                  data = dados.getData().getValor();
	                  if (dados.getCodigoLoja() != null && dados.getCodigoLoja().getAltera())
	                  {
	                     loja = dados.getCodigoLoja().getValor();
	                     if (dados.getIdLote() != null && dados.getIdLote().getAltera())
	                     {
	                        idLote = dados.getIdLote().getValor();
	                        if (dados.getBanco() != null && dados.getBanco().getAltera())
	                        {
	                        	banco = dados.getBanco().getValor();
	                        	// The lot number is the only optional value passed to the
	                        	// constructor; when absent it stays 0.
	                        	if (dados.getNumeroLote() != null && dados.getNumeroLote().getAltera())
	                        	{
	                        		numeroLote = dados.getNumeroLote().getValor();
	                        	}

	                           // The constructor can reject the date or a string value; both
	                           // checked exceptions become ExcecaoDadoInvalido.
	                           try
	                           {
	                              objeto = new TransProcessamentoLote(numeroTransacao, numeroPDV, data, loja, idLote, banco, numeroLote);
	                           }
	                           catch (ExcecaoDataInvalida exc)
	                           {
	                              throw new ExcecaoDadoInvalido(exc);
	                           }
	                           catch (ExcecaoStringInvalido exc)
	                           {
	                              throw new ExcecaoDadoInvalido(exc);
	                           }
	                           
	      		            // The start date is set right after construction, before any other
	      		            // optional field, and an invalid date is wrapped like the constructor
	      		            // errors.
	      		            try
	         		         {
	        		               objeto.setDataInicioValidade(dataInicioValidadeAntiga);
	         		         }
	         		            catch (ExcecaoDataInvalida exc)
	         		            {
						         	throw new ExcecaoDadoInvalido(exc);
	         		            }
	         		         
	         		         // After construction the entry count (TR90), end date (TR88) and end
	         		         // hour (TR89) are also required; status is optional and sits inside
	         		         // these checks.
	         		         if (dados.getNumEntradas() != null && dados.getNumEntradas().getAltera())
	                        {
	                           objeto.setNumEntradas(dados.getNumEntradas().getValor());
	         		         
	         		            if (dados.getDataTermino() != null && dados.getDataTermino().getAltera())
	         		            {
	         		               objeto.setDataTermino(dados.getDataTermino().getValor());
	         		               if (dados.getHoraTermino() != null && dados.getHoraTermino().getAltera())
	         		               {
	         		                  objeto.setHoraTermino(dados.getHoraTermino().getValor());
	         		                  
	         		                  if (dados.getStatus() != null && dados.getStatus().getAltera())
	                                 {
	                                    try
	                                    {
	                                       objeto.setStatus(dados.getStatus().getValor());
	                                    }
	                                    catch (ExcecaoStringInvalido exc)
	                                    {
	                                       throw new ExcecaoDadoInvalido(exc);
	                                    }
	                                 }
	         		                  
	         		                  // The store code is checked a second time and set again
	         		                  // through its setter; if it is not flagged here the method
	         		                  // throws TR145.
	         		                  if (dados.getCodigoLoja() != null && dados.getCodigoLoja().getAltera())
	         		                  {
	         		                     try
	         		                     {
	         		                        objeto.setCodigoLoja(dados.getCodigoLoja().getValor());
	         		                     }
	         		                     catch (ExcecaoStringInvalido exc)
	         		                     {
	         			                  throw new ExcecaoDadoInvalido(exc);
	         		                     }
	         		                  
	        		                     if (dados.getDataAbertura() != null && dados.getDataAbertura().getAltera() )
	         		                     {
	         		                        objeto.setDataAbertura(dados.getDataAbertura().getValor());
	         		                     }
	
	         		                     // A new report set is built from every element of the
	         		                     // request vector, whatever its operation type, since
	         		                     // there is no stored set to merge with.
	         		                     if (dados.getInformeExcecao() != null && dados.getInformeExcecao().getAltera() )
	         		                     {
	         		                        ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
	
	                                    Enumeration enumInformeExcecao = dados.getInformeExcecao().getValor().elements();
	                                    while (enumInformeExcecao.hasMoreElements())
	                                    {
	                                       DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement();
	                                       InformeExcecao infoExcecao = null;
	                                          DadoInformeExcecao dadoInfo = elementoInformeExcecao.getValor();
	                                          infoExcecao = montaInformeExcecao(dadoInfo);
	                                       informeExcecao.inclui(infoExcecao);
	                                    }
	
	                                    objeto.setInformeExcecao(informeExcecao);
	                                 }
	         		                  
	         		                  // Any ProcessadoSP value set here is overwritten by inclui,
	         		                  // which forces the flag to true after monta returns.
	         		                  if (dados.getProcessadoSP() != null && dados.getProcessadoSP().getAltera() )
	                                 {
	                                    objeto.setProcessadoSP(dados.getProcessadoSP().getValor());
	                                 }
	         		                        
	                                 if (dados.getOrigemTransacao() != null && dados.getOrigemTransacao().getAltera() )
	                                 {
	                                    objeto.setOrigemTransacao(dados.getOrigemTransacao().getValor());
	                                 }
	         		                  
	         		                     // ======================== Seta dados do cadastro ======================================
	   
	         		                     if (dados.getDataUltimaAlteracao() != null && dados.getDataUltimaAlteracao().getAltera())
	         		                     {
	         		                        try
	         		                        {
	         		                           objeto.setDataUltimaAlteracao(dados.getDataUltimaAlteracao().getValor());
	         		                        }
	         		                        catch (ExcecaoDataInvalida exc)
	         		                        {
	         		                           throw new ExcecaoDadoInvalido(exc);
	         		                        }
	         		                     }
	         		                     // The only normal exit: every required field was present
	         		                     // and all optional ones flagged for change were applied.
	         		                     return objeto; //transacao montada com todos os dados
	         		                  }
	         		                  else
	         				            {
	         				            	throw new ExcecaoDadoInvalido("TR145");
	         				            }               
	        	                     }
	        	                     else
	         		               {
	        		                  throw new ExcecaoDadoInvalido("TR89");
	         		               }
	        	                  }
	        	                  else
	        		               {
	       		                  throw new ExcecaoDadoInvalido("TR88");
	        		               }
	                           }
	                           else
	                           {
	                              throw new ExcecaoDadoInvalido("TR90");
	                           }
	                        }
	                        else
			               {
			                  throw new ExcecaoDadoInvalido("TR86");
			               }
	                     }
	                     else
			               {
			                  throw new ExcecaoDadoInvalido("TR87");
			               }
	                  }
	                  else
			            {
		                  throw new ExcecaoDadoInvalido("TR95");
			            }
	               }
	               else
		            {
		               throw new ExcecaoDadoInvalido("TR148");
		            }
	            }
	            else
	            {
	               throw new ExcecaoDadoInvalido("TR146");
	            }
	         }
	         else
	         {
	            throw new ExcecaoDadoInvalido("TR147");
	         }
		   }
		   else
		   {
		      // Missing start date for a new transaction is TR84, while altera uses TR85 for the
		      // same case.
		      throw new ExcecaoDadoInvalido("TR84", null, "Data de início de validade não informada.");
		   }
		}
		else
	   	throw new ExcecaoDadoInvalido("TG40","TransProcessamentoLote",null);
	}

	/**
	 * Converts one report request into an InformeExcecao; the exception name, message code and
	 * hour, and each of their values, must be non-null or an ExcecaoDadoInvalido with no details
	 * is thrown.
	 */
	private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInfo)
			throws ExcecaoDadoInvalido {
		if (dadoInfo.getNomeExcecao()!=null &&
			dadoInfo.getNomeExcecao().getValor()!=null &&
			dadoInfo.getCodigoMensagem()!=null &&
			dadoInfo.getCodigoMensagem().getValor()!=null &&
			dadoInfo.getHora()!=null &&
			dadoInfo.getHora().getValor()!=null) {

			Vector vDetalhes = null;
			String[] detalhes = null;
			// Without a detail vector the array stays null; with one it is sized to the vector, so
			// two details give a String[2].
			if (dadoInfo.getInformacoesDetalhe() != null && dadoInfo.getInformacoesDetalhe().getValor() != null)
			{
				vDetalhes = dadoInfo.getInformacoesDetalhe().getValor();
				detalhes = new String[vDetalhes.size()];
			}
			// The complement defaults to an empty string when the request has none.
			String complemento = "";

			if (detalhes != null)
			{
				// Details are copied in vector order and the operation type of each element is not
				// looked at, so every detail in the request ends up in the report.
				for (int i=0; i < detalhes.length; i++)
				   detalhes[i] = ((DadoOpcaoVetorValorString)vDetalhes.get(i)).getValor();
			}

			if (dadoInfo.getComplemento() != null && dadoInfo.getComplemento().getValor() != null)
			{
				complemento = dadoInfo.getComplemento().getValor();
			}

         // The built report is not added to any set here; altera and monta decide where it goes.
         return	new InformeExcecao(dadoInfo.getNomeExcecao().getValor(),
									 	dadoInfo.getCodigoMensagem().getValor(),
									 	detalhes,
									 	dadoInfo.getHora().getValor(),
									 	complemento);
		}
		else
		   throw new ExcecaoDadoInvalido();
	}

	/**
	 * Chooses the bank entry for an operation code; the request argument is not read, and each
	 * call returns a new one-element array.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int tipoOperacao, DadosGerais dado) throws ExcecaoParametroInvalido
	{
		TipoTransacaoBanco[] retorno;
		switch(tipoOperacao)
		{
		   // Codes 1, 2 and 3 all give the same entry, TipoTransacaoBanco(103,7).
		   case 1:
		       retorno = new TipoTransacaoBanco[1];
		       retorno[0] = new TipoTransacaoBanco(103,7);
		       break;

		   case 2:
		       retorno = new TipoTransacaoBanco[1];
		       retorno[0] = new TipoTransacaoBanco(103,7);
		       break;

		   case 3:
		       retorno = new TipoTransacaoBanco[1];
		       retorno[0] = new TipoTransacaoBanco(103,7);
		       break;
		       
		   // Codes 6, 1005, 1006 and 1007 all give TipoTransacaoBanco(103,6).
		   case 6:
		       retorno = new TipoTransacaoBanco[1];
		       retorno[0] = new TipoTransacaoBanco(103,6);
		       break;

		   case 1005:
		       retorno = new TipoTransacaoBanco[1];
		       retorno[0] = new TipoTransacaoBanco(103,6);
		       break;
		       
		   case 1006:
		       retorno = new TipoTransacaoBanco[1];
		       retorno[0] = new TipoTransacaoBanco(103,6);
		       break;

		   case 1007:
		       retorno = new TipoTransacaoBanco[1];
		       retorno[0] = new TipoTransacaoBanco(103,6);
		       break;
		       
		   // Any other code, including 0 and negative values, throws ExcecaoParametroInvalido, so
		   // no call returns null or an empty array.
		   default:
		       throw new ExcecaoParametroInvalido();
		}
		return retorno;
	}

}
