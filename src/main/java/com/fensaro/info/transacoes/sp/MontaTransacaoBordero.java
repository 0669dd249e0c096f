/*
 * Turns a DadosTransacaoBordero request into a TransacaoBordero and carries out create, change,
 * lookup and delete through the TLog given to the constructor. Each public data method first
 * requires a non-null DadosTransacaoBordero; otherwise it throws ExcecaoDadoInvalido with code
 * TG40. On creation, monta builds a new object from the request and inclui stores it. On change,
 * altera fetches the stored object and copies onto it only the fields whose getAltera() is true,
 * and atualiza writes it back; both write paths set processadoSP to true just before the TLog
 * call. Exception reports attached to a transaction are built by montaInformeExcecao and patched
 * in place by alteraInformeExcecao.
 */
package com.fensaro.info.transacoes.sp;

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

import java.util.Enumeration;
import java.util.Vector;

 

public class MontaTransacaoBordero implements IntManutencaoDados
{
	/**
	 * Storage gateway set only by the constructor. altera, atualiza, consulta, exclui and inclui
	 * all call it, while monta, getChave and getBancosUtilizados do not.
	 */
	TLog tlog;
	
	/**
	 * Applies a partial update to the stored transaction and returns it without writing it;
	 * atualiza does the write. The stored object is fetched with the key built by getChave, so the
	 * request's data, PDV number, transaction number and store code pick the record. A
	 * dataInicioValidade flagged for change is required here; without it the method throws TR143.
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente 
	{
		if((dado!=null) && (dado instanceof DadosTransacaoBordero))
		{
			DadosTransacaoBordero dadosTransacaoBordero= (DadosTransacaoBordero)dado;		
			TransacaoBordero transacaoBordero= null;
	
			if (dadosTransacaoBordero.getDataInicioValidade()!= null && dadosTransacaoBordero.getDataInicioValidade().getAltera())
			{
				transacaoBordero= (TransacaoBordero)tlog.busca((ChaveTransacao)getChave(dado));
				// Checks run in order, and the first failure throws. A requested start date that
				// depoisSemHora places after the stored one throws TR144. Only then, if
				// checaVersao is true, do differing version numbers throw ExcecaoVersaoIncorreta
				// wrapped in ExcecaoDadoInvalido. So a request with both a later date and a wrong
				// version reports TR144.
				if (dadosTransacaoBordero.getDataInicioValidade().getValor().depoisSemHora(transacaoBordero.getDataInicioValidade()))
					throw new ExcecaoDadoInvalido("TR144");
				else if (checaVersao && transacaoBordero.getNumeroVersao() != dadosTransacaoBordero.getNumeroVersao() )
					throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
				else
				{
					
					// Every optional field follows one rule. A null wrapper, or one whose
					// getAltera() is false, leaves the stored value untouched, so a caller changes
					// a single field by flagging only that field.
					if (dadosTransacaoBordero.getNomeLoja()!= null && dadosTransacaoBordero.getNomeLoja().getAltera())
						transacaoBordero.setNomeLoja(dadosTransacaoBordero.getNomeLoja().getValor());			
					
					if (dadosTransacaoBordero.getFormaPagamento()!= null && dadosTransacaoBordero.getFormaPagamento().getAltera())
						transacaoBordero.setformaPagamento(dadosTransacaoBordero.getFormaPagamento().getValor());
			
					if (dadosTransacaoBordero.getCodigoBanco()!= null && dadosTransacaoBordero.getCodigoBanco().getAltera())
						transacaoBordero.setCodigoBanco(dadosTransacaoBordero.getCodigoBanco().getValor());	
					
					if (dadosTransacaoBordero.getCodigoAgencia()!= null && dadosTransacaoBordero.getCodigoAgencia().getAltera())
						transacaoBordero.setCodigoAgencia(dadosTransacaoBordero.getCodigoAgencia().getValor());	
					
					if (dadosTransacaoBordero.getNumeroConta()!= null && dadosTransacaoBordero.getNumeroConta().getAltera())
						transacaoBordero.setNumeroConta(dadosTransacaoBordero.getNumeroConta().getValor());				

					if (dadosTransacaoBordero.getDataDeposito()!= null && dadosTransacaoBordero.getDataDeposito().getAltera())
						transacaoBordero.setDataDeposito(dadosTransacaoBordero.getDataDeposito().getValor());
						
					if (dadosTransacaoBordero.getDp6()!= null && dadosTransacaoBordero.getDp6().getAltera())
						transacaoBordero.setDp6(dadosTransacaoBordero.getDp6().getValor());	
						
					if (dadosTransacaoBordero.getNumeroBordero()!= null && dadosTransacaoBordero.getNumeroBordero().getAltera())
						transacaoBordero.setNumeroBordero(dadosTransacaoBordero.getNumeroBordero().getValor());	

					if (dadosTransacaoBordero.getDataConfirmaBordero()!= null && dadosTransacaoBordero.getDataConfirmaBordero().getAltera())
						transacaoBordero.setDataConfirmaBordero(dadosTransacaoBordero.getDataConfirmaBordero().getValor());	
					
					if (dadosTransacaoBordero.getValorTotalBordero()!= null && dadosTransacaoBordero.getValorTotalBordero().getAltera())
						transacaoBordero.setValorTotalBordero(dadosTransacaoBordero.getValorTotalBordero().getValor());	
				
					// Fields inherited from DadosTransacao follow the same flag rule. setStatus
					// and setCodigoLoja can reject their string with ExcecaoStringInvalido, which
					// is rewrapped as ExcecaoDadoInvalido so callers deal with one exception type.
					if(((DadosTransacao)dadosTransacaoBordero).getNumeroTransacao()!= null && ((DadosTransacao)dadosTransacaoBordero).getNumeroTransacao().getAltera())						
						((Transacao)transacaoBordero).setNumero(((DadosTransacao)dadosTransacaoBordero).getNumeroTransacao().getValor());

					if(((DadosTransacao)dadosTransacaoBordero).getStatus()!= null && ((DadosTransacao)dadosTransacaoBordero).getStatus().getAltera())
						try {
							((Transacao)transacaoBordero).setStatus(((DadosTransacao)dadosTransacaoBordero).getStatus().getValor());
						}	catch(ExcecaoStringInvalido excecao) { throw new ExcecaoDadoInvalido(excecao);	}

					if(((DadosTransacao)dadosTransacaoBordero).getNumeroPDV()!= null && ((DadosTransacao)dadosTransacaoBordero).getNumeroPDV().getAltera())
	    				((Transacao)transacaoBordero).setNumeroPDV(((DadosTransacao)dadosTransacaoBordero).getNumeroPDV().getValor());	
							
					if(((DadosTransacao)dadosTransacaoBordero).getCodigoLoja()!= null && ((DadosTransacao)dadosTransacaoBordero).getCodigoLoja().getAltera())
						try {
		    				((Transacao)transacaoBordero).setCodigoLoja(((DadosTransacao)dadosTransacaoBordero).getCodigoLoja().getValor());
						}	catch(ExcecaoStringInvalido excecao) { throw new ExcecaoDadoInvalido(excecao);	}

					if(((DadosTransacao)dadosTransacaoBordero).getData()!= null && ((DadosTransacao)dadosTransacaoBordero).getData().getAltera())
						((Transacao)transacaoBordero).setData(((DadosTransacao)dadosTransacaoBordero).getData().getValor());	

					if(((DadosTransacao)dadosTransacaoBordero).getDataAbertura()!= null && ((DadosTransacao)dadosTransacaoBordero).getDataAbertura().getAltera())
	    				((Transacao)transacaoBordero).setDataAbertura(((DadosTransacao)dadosTransacaoBordero).getDataAbertura().getValor());
						
	
					// Report edits arrive as a list of operations and are applied in list order to
					// the set the transaction already holds. "inclusao" builds a new
					// InformeExcecao and adds it, creating the set if the transaction had none.
					// "exclusao" removes the entry built from the same data. "alteracao" patches
					// matching entries in place. Any other operation string is skipped, and the
					// resulting set is stored back after the loop.
					if(((DadosTransacao)dadosTransacaoBordero).getInformeExcecao()!= null && ((DadosTransacao)dadosTransacaoBordero).getInformeExcecao().getAltera())
					{
						InformeExcecao informeExcecao= null;
						DadoInformeExcecao dadoInformeExcecao= null;
						
						ConjuntoInformeExcecao conjuntoInformeExcecao= ((Transacao)transacaoBordero).getInformeExcecao();
						Enumeration enumInformeExcecao= ((DadosTransacao)dadosTransacaoBordero).getInformeExcecao().getValor().elements();	
		    			while(enumInformeExcecao.hasMoreElements())
		    			{
							DadoOpcaoVetorInformeExcecao elementoInformeExcecao= (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
			    			if (elementoInformeExcecao.getTipoOperacao().equals("inclusao"))
							{
								dadoInformeExcecao= elementoInformeExcecao.getValor();
								informeExcecao= montaInformeExcecao(dadoInformeExcecao);
								if(conjuntoInformeExcecao == null)
									conjuntoInformeExcecao = new ConjuntoInformeExcecao();
								conjuntoInformeExcecao.inclui(informeExcecao);
							}
							else if (elementoInformeExcecao.getTipoOperacao().equals("exclusao"))
			    				conjuntoInformeExcecao.deleta(montaInformeExcecao(elementoInformeExcecao.getValor()));
							else if (elementoInformeExcecao.getTipoOperacao().equals("alteracao"))
							{
								Enumeration enumeration= conjuntoInformeExcecao.elementos();
								if (enumeration != null)
								{
									while(enumeration.hasMoreElements()) 
									{
										InformeExcecao infoExcecao= (InformeExcecao)enumeration.nextElement();
										ChaveString chaveInfo= (ChaveString) infoExcecao.getChave();
										// The match key is the report name joined directly to the
										// hour's horaToString() text. Each stored entry whose
										// ChaveString key equals it is patched, not only the first
										// one found.
										ChaveString chaveDadoInfo= new ChaveString(elementoInformeExcecao.getValor().getNomeExcecao().getValor()+elementoInformeExcecao.getValor().getHora().getValor().horaToString());
										if (chaveInfo.equals(chaveDadoInfo))
											alteraInformeExcecao(infoExcecao, elementoInformeExcecao.getValor());
									}
								}
							}
						}
						((Transacao)transacaoBordero).setInformeExcecao(conjuntoInformeExcecao);
						
					}
										
					if(((DadosTransacao)dadosTransacaoBordero).getProcessadoSP()!= null && ((DadosTransacao)dadosTransacaoBordero).getProcessadoSP().getAltera())
						((Transacao)transacaoBordero).setProcessadoSP(((DadosTransacao)dadosTransacaoBordero).getProcessadoSP().getValor());

					if(((DadosTransacao)dadosTransacaoBordero).getOrigemTransacao()!= null && ((DadosTransacao)dadosTransacaoBordero).getOrigemTransacao().getAltera())
	    				((Transacao)transacaoBordero).setOrigemTransacao(((DadosTransacao)dadosTransacaoBordero).getOrigemTransacao().getValor());	
															
					// dataUltimaAlteracao is copied only when flagged. An ExcecaoDataInvalida from
					// the setter is rewrapped in the same way as the string errors above.
					if (((DadosGerais)dadosTransacaoBordero).getDataUltimaAlteracao()!= null && ((DadosGerais)dadosTransacaoBordero).getDataUltimaAlteracao().getAltera())
						try {
							((ObjetoCadastro)transacaoBordero).setDataUltimaAlteracao(((DadosGerais)dadosTransacaoBordero).getDataUltimaAlteracao().getValor());
						}	catch(ExcecaoDataInvalida excecao) { throw new ExcecaoDadoInvalido(excecao);	}
					
					return (ObjetoCadastro)transacaoBordero;	
				}
			}
			else throw new ExcecaoDadoInvalido("TR143",null,"Data de início de validade não informada.");
		}							
		else throw new ExcecaoDadoInvalido("TG40", "TransacaoBordero", null);
	}


	/**
	 * Runs altera, then sets processadoSP to true, overriding any processadoSP value the request
	 * carried, and only then calls tlog.atualiza. Any date, version or field error from altera is
	 * therefore raised before anything is written.
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
	{
		if((dado!=null) && (dado instanceof DadosTransacaoBordero))
		{
			TransacaoBordero transacaoBordero= (TransacaoBordero)altera(dado, checaVersao);
			((Transacao)transacaoBordero).setProcessadoSP(true);
			tlog.atualiza(transacaoBordero);
		}
		else throw new ExcecaoDadoInvalido("TG40", "TransacaoBordero", null);
	}
	

	/**
	 * Returns tlog's boolean answer for the key built by getChave; no other field of the request
	 * is read.
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		if((dado!=null) && (dado instanceof DadosTransacaoBordero))
		{
			ChaveTransacao chave = (ChaveTransacao)getChave(dado);
			return tlog.consulta(chave);
		}
		else throw new ExcecaoDadoInvalido("TG40", "TransacaoBordero", null);
	}			

	
	/**
	 * Deletes by the key from getChave, so only the request's data, PDV number, transaction number
	 * and store code matter here.
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido 
	{
		if(dado!=null && dado instanceof DadosTransacaoBordero)
		{
			ChaveTransacao chave = (ChaveTransacao)getChave(dado);
			tlog.exclui(chave);
		}
		else throw new ExcecaoDadoInvalido("TG40", "TransacaoBordero", null);
	}	

																				
	/**
	 * Builds the composite key from data, PDV number, transaction number and store code, in that
	 * order, read through the DadosTransProcessamentoLote type. Unlike monta, it reads the values
	 * without checking getAltera(), so the key reflects whatever the request holds.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido
	{
		if((dado!=null) && (dado instanceof DadosTransacaoBordero))
		{
			ChaveTransacao chave= new ChaveTransacao(( (DadosTransProcessamentoLote)dado ).getData().getValor(),
			(( (DadosTransProcessamentoLote)dado ).getNumeroPDV()).getValor(),
			(( (DadosTransProcessamentoLote)dado ).getNumeroTransacao()).getValor(),
			(( (DadosTransProcessamentoLote)dado ).getCodigoLoja()).getValor());
	
			return chave;
		}
		else throw new ExcecaoDadoInvalido("TG40", "TransacaoBordero", null);
	}
	
	
	/**
	 * Builds a new object with monta, sets processadoSP to true and passes the object to
	 * tlog.inclui. It never reads the existing record first. ExcecaoObjetoJaExistente can come
	 * only from tlog.inclui, because monta does not declare it.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente
	{
		if((dado!=null) && (dado instanceof DadosTransacaoBordero))
		{
			TransacaoBordero transacaoBordero= (TransacaoBordero)monta(dado);
			((Transacao)transacaoBordero).setProcessadoSP(true);
			tlog.inclui(transacaoBordero);
		}
		else throw new ExcecaoDadoInvalido("TG40", "TransacaoBordero", null);
	}


	/**
	 * Creates a transaction from scratch and, unlike altera, enforces the required fields. They
	 * are checked in this order: dataInicioValidade (TR142), transaction number (TR147), data
	 * (TR148), store code (TR145) and, after the constructor and the optional bordero fields, PDV
	 * number (TR146). A request missing both data and store code therefore reports TR148.
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		if((dado!=null) && (dado instanceof DadosTransacaoBordero))
		{
			DadosTransacaoBordero dadosTransacaoBordero= (DadosTransacaoBordero)dado;			
			TransacaoBordero transacaoBordero= null;
	
			// These three values must all be present before the constructor runs, because every
			// setter below needs the constructed object.
			int numeroTransacao = 0;
			Data data = null;
			String codigoLoja = null;
			Data dataInicioValidade= null;
				
			if (dadosTransacaoBordero.getDataInicioValidade()!= null && dadosTransacaoBordero.getDataInicioValidade().getAltera())
			{
				dataInicioValidade= dadosTransacaoBordero.getDataInicioValidade().getValor();
	
				if((( (DadosTransacao)dadosTransacaoBordero ).getNumeroTransacao())!=null && (( (DadosTransacao)dadosTransacaoBordero ).getNumeroTransacao()).getAltera())
					numeroTransacao = (( (DadosTransacao)dadosTransacaoBordero ).getNumeroTransacao()).getValor();
				else throw new ExcecaoDadoInvalido("TR147");
				
				if ((( (DadosTransacao)dadosTransacaoBordero ).getData())!=null && (( (DadosTransacao)dadosTransacaoBordero ).getData()).getAltera())
						data = (( (DadosTransacao)dadosTransacaoBordero ).getData()).getValor();
				else throw new ExcecaoDadoInvalido("TR148");
					
				if (( (DadosTransacao)dadosTransacaoBordero ).getCodigoLoja()!=null && (( (DadosTransacao)dadosTransacaoBordero ).getCodigoLoja()).getAltera())
						codigoLoja = ( (DadosTransacao)dadosTransacaoBordero ).getCodigoLoja().getValor();
				else throw new ExcecaoDadoInvalido("TR145");

				
						try 
						{
							// The constructor may reject the store code string or the date. Both
							// errors are rewrapped as ExcecaoDadoInvalido, so monta's callers see
							// a single exception type.
							transacaoBordero= new TransacaoBordero(numeroTransacao, data, codigoLoja);
						}	catch(ExcecaoStringInvalido excecao) { throw new ExcecaoDadoInvalido(excecao);	} 
							catch(ExcecaoDataInvalida excecao)	{ throw new ExcecaoDadoInvalido(excecao);	}
	
						
						// The start date is set right after construction. A date the object
						// rejects becomes ExcecaoDadoInvalido before any optional field is copied.
						try 
						{
							((ObjetoCadastro)transacaoBordero).setDataInicioValidade(dataInicioValidade);
						}	catch(ExcecaoDataInvalida excecao) { throw new ExcecaoDadoInvalido(excecao);	}						
	
				if (dadosTransacaoBordero.getNomeLoja()!= null && dadosTransacaoBordero.getNomeLoja().getAltera())
					transacaoBordero.setNomeLoja(dadosTransacaoBordero.getNomeLoja().getValor());			
				if (dadosTransacaoBordero.getFormaPagamento()!= null && dadosTransacaoBordero.getFormaPagamento().getAltera())
					transacaoBordero.setformaPagamento(dadosTransacaoBordero.getFormaPagamento().getValor());
				if (dadosTransacaoBordero.getCodigoBanco()!= null && dadosTransacaoBordero.getCodigoBanco().getAltera())
					transacaoBordero.setCodigoBanco(dadosTransacaoBordero.getCodigoBanco().getValor());
				if (dadosTransacaoBordero.getCodigoAgencia()!= null && dadosTransacaoBordero.getCodigoAgencia().getAltera())
					transacaoBordero.setCodigoAgencia(dadosTransacaoBordero.getCodigoAgencia().getValor());
				if (dadosTransacaoBordero.getNumeroConta()!= null && dadosTransacaoBordero.getNumeroConta().getAltera())
					transacaoBordero.setNumeroConta(dadosTransacaoBordero.getNumeroConta().getValor());
				if (dadosTransacaoBordero.getDataDeposito()!= null && dadosTransacaoBordero.getDataDeposito().getAltera())
					transacaoBordero.setDataDeposito(dadosTransacaoBordero.getDataDeposito().getValor());
				if (dadosTransacaoBordero.getDp6()!= null && dadosTransacaoBordero.getDp6().getAltera())
					transacaoBordero.setDp6(dadosTransacaoBordero.getDp6().getValor());
				if (dadosTransacaoBordero.getNumeroBordero()!= null && dadosTransacaoBordero.getNumeroBordero().getAltera())
					transacaoBordero.setNumeroBordero(dadosTransacaoBordero.getNumeroBordero().getValor());
				if (dadosTransacaoBordero.getDataConfirmaBordero()!= null && dadosTransacaoBordero.getDataConfirmaBordero().getAltera())
					transacaoBordero.setDataConfirmaBordero(dadosTransacaoBordero.getDataConfirmaBordero().getValor());
				if (dadosTransacaoBordero.getValorTotalBordero()!= null && dadosTransacaoBordero.getValorTotalBordero().getAltera())
					transacaoBordero.setValorTotalBordero(dadosTransacaoBordero.getValorTotalBordero().getValor());	
							
								
				if((( (DadosTransacao)dadosTransacaoBordero ).getStatus())!=null && (( (DadosTransacao)dadosTransacaoBordero ).getStatus()).getAltera())
					try {
						((Transacao)transacaoBordero).setStatus(( (DadosTransacao)dadosTransacaoBordero ).getStatus().getValor());
					}	catch(ExcecaoStringInvalido excecao) { throw new ExcecaoDadoInvalido(excecao);	}
						
				// The PDV number is required, but it is checked only here, after the optional
				// fields are already on the object. When TR146 is thrown, the partly built object
				// is simply dropped, since monta stores nothing itself.
				if((( (DadosTransacao)dadosTransacaoBordero ).getNumeroPDV())!=null && (( (DadosTransacao)dadosTransacaoBordero ).getNumeroPDV()).getAltera())
		    		((Transacao)transacaoBordero).setNumeroPDV(( (DadosTransacao)dadosTransacaoBordero ).getNumeroPDV().getValor());
				else throw new ExcecaoDadoInvalido("TR146");
	
	    		if((( (DadosTransacao)dadosTransacaoBordero ).getDataAbertura())!=null && (( (DadosTransacao)dadosTransacaoBordero ).getDataAbertura()).getAltera())
		    		((Transacao)transacaoBordero).setDataAbertura(( (DadosTransacao)dadosTransacaoBordero ).getDataAbertura().getValor());
				
				// On creation every element of the report list is added as a new entry, whatever
				// its tipoOperacao, so "exclusao" and "alteracao" items are treated like
				// inclusions here. Each element goes through montaInformeExcecao, so one
				// incomplete element aborts the whole build.
				if(((DadosTransacao)dadosTransacaoBordero).getInformeExcecao()!= null && ((DadosTransacao)dadosTransacaoBordero).getInformeExcecao().getAltera())
				{
					InformeExcecao informeExcecao= null;
					DadoInformeExcecao dadoInformeExcecao= null;
					ConjuntoInformeExcecao cInformeExcecao= new ConjuntoInformeExcecao();
	    			Enumeration enumInformeExcecao = (( (DadosTransacao)dadosTransacaoBordero ).getInformeExcecao()).getValor().elements();
	
	    			while(enumInformeExcecao.hasMoreElements())
	    			{
						DadoOpcaoVetorInformeExcecao elementoInformeExcecao= (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
							dadoInformeExcecao= elementoInformeExcecao.getValor();
							informeExcecao= montaInformeExcecao(dadoInformeExcecao);
							cInformeExcecao.inclui(informeExcecao);
					}
				
					((Transacao)transacaoBordero).setInformeExcecao(cInformeExcecao);					
				}
			
					
				if(((DadosTransacao)dadosTransacaoBordero).getProcessadoSP()!= null && ((DadosTransacao)dadosTransacaoBordero).getProcessadoSP().getAltera())
		    		((Transacao)transacaoBordero).setProcessadoSP(((DadosTransacao)dadosTransacaoBordero).getProcessadoSP().getValor());
	
				if((( (DadosTransacao)dadosTransacaoBordero ).getOrigemTransacao())!=null && (( (DadosTransacao)dadosTransacaoBordero ).getOrigemTransacao()).getAltera())
		    		((Transacao)transacaoBordero).setOrigemTransacao(( (DadosTransacao)dadosTransacaoBordero ).getOrigemTransacao().getValor());
							
				if (((DadosGerais)dadosTransacaoBordero).getDataUltimaAlteracao()!= null && ((DadosGerais)dadosTransacaoBordero).getDataUltimaAlteracao().getAltera())
					try {
						((ObjetoCadastro)transacaoBordero).setDataUltimaAlteracao(((DadosGerais)dadosTransacaoBordero).getDataUltimaAlteracao().getValor());
					}	catch(ExcecaoDataInvalida excecao) { throw new ExcecaoDadoInvalido(excecao); }
	
				return (ObjetoCadastro)transacaoBordero;
			}
			else throw new ExcecaoDadoInvalido("TR142",null,"Data de início de validade não informada.");
		}
		else throw new ExcecaoDadoInvalido("TG40", "TransacaoBordero", null);
	}

	
	/**
	 * Converts request data into an InformeExcecao. Name, message code and hour are required, and
	 * missing any of them throws a bare ExcecaoDadoInvalido. Detail lines are copied position by
	 * position from the vector of DadoOpcaoVetorValorString into a String array: a vector of three
	 * items gives a three-element array in the same order. With no vector, details stay null, and
	 * a missing complement becomes the empty string rather than null.
	 */
	private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido
	{
		if(dadoInformeExcecao.getNomeExcecao() !=null && dadoInformeExcecao.getNomeExcecao().getValor() != null &&
		   dadoInformeExcecao.getCodigoMensagem() != null && dadoInformeExcecao.getCodigoMensagem().getValor() != null &&
		   dadoInformeExcecao.getHora() != null && dadoInformeExcecao.getHora().getValor() != null)
		{			
			Vector vDetalhes= null;
			String[] detalhes= null;
			if (dadoInformeExcecao.getInformacoesDetalhe() != null &&
				dadoInformeExcecao.getInformacoesDetalhe().getValor() != null)
			{
				
				vDetalhes= dadoInformeExcecao.getInformacoesDetalhe().getValor();
				detalhes= new String[vDetalhes.size()];
			}
			String complemento= "";
			
			if (detalhes != null)
							for(int i= 0; i < detalhes.length; i++)
							{
								detalhes[i]= ((DadoOpcaoVetorValorString)vDetalhes.get(i)).getValor();
							}
							
					
			if(dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() != null)
				complemento= dadoInformeExcecao.getComplemento().getValor();
						
			return new InformeExcecao(dadoInformeExcecao.getNomeExcecao().getValor(),
										dadoInformeExcecao.getCodigoMensagem().getValor(),
										detalhes,
										dadoInformeExcecao.getHora().getValor(),
										complemento);
			
		}
		else
			throw new ExcecaoDadoInvalido();	
	}
	
	/**
	 * Binds the instance to the log used by every lookup and write. The class holds no other
	 * state, so consecutive requests on one instance share only this log.
	 */
	public MontaTransacaoBordero(TLog newtlog)
	{
		tlog = newtlog;
	}
	/**
	 * Patches a stored report in place. The complement is replaced only when it is present and
	 * flagged. Detail lines are only appended, one for each "inclusao" item with a non-null value;
	 * items with any other operation are skipped, so existing lines are never removed or edited
	 * here.
	 */
	private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) 
	throws ExcecaoDadoInvalido
	{
		if(dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() != null && dadoInformeExcecao.getComplemento().getAltera())
			infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
			
		Vector detalhes= null;
		String[] detalhesOriginal= null;
		String[] newDetalhes= null;
		
		if(dadoInformeExcecao.getInformacoesDetalhe() != null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null && dadoInformeExcecao.getInformacoesDetalhe().getAltera()) 
		{
			detalhes= dadoInformeExcecao.getInformacoesDetalhe().getValor();
			detalhesOriginal= infoExcecao.getInformacoesDetalhe();
			newDetalhes= detalhesOriginal;
		
			for(int i= 0; i  < detalhes.size(); i++)
			{
				DadoOpcaoVetorValorString detalhe= (DadoOpcaoVetorValorString)detalhes.get(i);
				if(detalhe != null && detalhe.getValor() != null)
				{
					
					// Each inclusion allocates an array one longer, copies the previous lines and
					// puts the new line last. Stored ["a","b"] plus inclusions "c" then "d"
					// becomes ["a","b","c"] and then ["a","b","c","d"]. Stored [null] plus "c"
					// reuses the slot and gives ["c"], because the copy loop runs zero times.
					// detalhesOriginal then moves to the newest array, so the next copy starts
					// from it.
					if(detalhe.getTipoOperacao().equals("inclusao"))
					{						
							// a single empty slot is reused instead of growing the array
							if(!(newDetalhes.length == 1 && newDetalhes[0] == null))
								newDetalhes= new String[newDetalhes.length + 1];
						
							for(int j= 0; j < newDetalhes.length -1; j++)
							{
								newDetalhes[j]= detalhesOriginal[j];
							}
							
							newDetalhes[newDetalhes.length -1]= detalhe.getValor();
							
							detalhesOriginal=newDetalhes;
							
						}
					
					}
			
				}
			// The rebuilt array is written back; when no inclusion happened, this is the original
			// array.
			infoExcecao.setInformacoesDetalhe(newDetalhes);
		}
	}
		
	/**
	 * Maps an operation code to the single TipoTransacaoBanco reported for it. Codes 1, 2 and 3
	 * give TipoTransacaoBanco(103,7). Codes 6, 1005, 1006 and 1007 give TipoTransacaoBanco(103,6).
	 * Any other code throws ExcecaoParametroInvalido. The result is a one-element array, and the
	 * request data plays no part in the choice.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado)  throws ExcecaoParametroInvalido 
	{
		TipoTransacaoBanco[] tipoRetorno;		
		
			switch(operacao)
			{
				case 1:
				     tipoRetorno = new TipoTransacaoBanco[1];
				     tipoRetorno[0] = new TipoTransacaoBanco(103,7);
					break;
	
				case 2:
				     tipoRetorno = new TipoTransacaoBanco[1];
					 tipoRetorno[0] = new TipoTransacaoBanco(103,7);
					break;

				case 3:
				     tipoRetorno = new TipoTransacaoBanco[1];
					 tipoRetorno[0] = new TipoTransacaoBanco(103,7);
					break;
	
				case 6:
				     tipoRetorno = new TipoTransacaoBanco[1];
					 tipoRetorno[0] = new TipoTransacaoBanco(103,6);
					break;
					
				case 1005:
				case 1006:
				case 1007:
				     tipoRetorno = new TipoTransacaoBanco[1];
					 tipoRetorno[0] = new TipoTransacaoBanco(103,6);
					break;

				default: throw new ExcecaoParametroInvalido(); 
			}
			return tipoRetorno;
	}

}
