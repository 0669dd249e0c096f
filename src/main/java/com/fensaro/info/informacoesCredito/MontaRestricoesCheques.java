/*
 * Turns DadosRestricoesCheques input into RestricoesCheque objects and hands them to a restriction
 * register for insert, update, existence check and delete, checking status codes against an event
 * register along the way. Each entry point rebuilds a CPF or CGC key from the supplied code and
 * check digit before the register sees it. monta and altera leave the chosen status and the
 * validarStatus flag in fields that validaStatus reads next, so inclui and atualiza depend on that
 * call order within one instance, and calls on the same instance must not overlap.
 * getBancosUtilizados answers a fixed table of transaction and bank pairs per operation code.
 */
package com.fensaro.info.informacoesCredito;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.ExcecaoCodigoPessoaInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class MontaRestricoesCheques implements IntManutencaoDados
{
	/**
	 * Register that stores the restrictions, keyed by the normalized CPF or CGC.
	 */
	private CadastroRestricoesCheque cadRestricoes;
	/**
	 * Register of EventoDeStatus entries, looked up by the status code as a ChaveString.
	 */
	private CadastroEventos cadEventos;
	/**
	 * Status taken from the last monta or altera call; inclui and atualiza test it for blank and
	 * validaStatus looks it up.
	 */
	private String status;
	/**
	 * When false, the next validaStatus call accepts the status without a lookup; validaStatus
	 * sets it back to true after each call.
	 */
	private boolean validarStatus = true;

	/**
	 * Leaves no way for other classes to build an instance without both registers.
	 */
	private MontaRestricoesCheques() {}
	public MontaRestricoesCheques(CadastroRestricoesCheque novoCad, CadastroEventos novoCadEventos)
	{
		cadRestricoes = novoCad;
		cadEventos = novoCadEventos;
	}
	/**
	 * Loads the stored restriction and applies the supplied status and last-change date to it,
	 * returning the object without saving it; atualiza does the save.
	 */
	public ObjetoCadastro altera(DadosGerais elemento, boolean checaVersao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		DadosRestricoesCheques dadosRestricao = (DadosRestricoesCheques) elemento;
		CodigoPessoa codigo = (dadosRestricao.getCpfCgc()).getValor();
		//Completa o codigo com zeros e monta um CPF ou um CGC conforme o tamanho
		try
		{
		 	// Key normalization: if trimmed code plus check digit fit in 11 characters it becomes
		 	// a CPF with the code completed with zeros to 9, else a CGC completed to 12. Example:
		 	// code "1234567" with digit "89" gives 7 + 2 = 9, so a CPF; code "123456780001" with
		 	// digit "95" gives 14, so a CGC.
		 	if( (((Codigo)codigo).getCodigo().trim()).length() + (((Codigo)codigo).getDigitoVerificador().trim()).length() <= 11 )
				codigo = new CPF( StringUtil.completeStringZERO( (((Codigo)codigo).getCodigo().trim()),9), (((Codigo)codigo).getDigitoVerificador().trim()) );
			else
				codigo = new CGC( StringUtil.completeStringZERO( (((Codigo)codigo).getCodigo().trim()),12), (((Codigo)codigo).getDigitoVerificador().trim()) );
		}
		catch(Exception e)
		{
			// If building the CPF or CGC fails, the code is kept as received and the method goes
			// on with it.
			e.printStackTrace();
		}
		
		Data dataInicioValidade = null;
		RestricoesCheque restr;

		// A start-of-validity date is required; without one the method ends with RC007.
		if (( (DadosGerais)dadosRestricao).getDataInicioValidade() != null && ( (DadosGerais)dadosRestricao).getDataInicioValidade().getValor() != null)
		{
			dataInicioValidade = ((DadosGerais) dadosRestricao).getDataInicioValidade().getValor();
			System.out.println("Vou buscar: " + ((Codigo) codigo).getCodigo() + ((Codigo) codigo).getDigitoVerificador());
			restr = (RestricoesCheque)cadRestricoes.busca(codigo);
			System.out.println("Achei: " + ((Codigo) codigo).getCodigo() + ((Codigo) codigo).getDigitoVerificador());
			// The supplied start date may not fall after the stored one, compared by date alone;
			// otherwise RC009.
			if (((DadosGerais) dadosRestricao).getDataInicioValidade().getValor().depoisSemHora(restr.getDataInicioValidade()))
				throw new ExcecaoDadoInvalido("RC009");
				// Despite its indentation this runs on every path past the date check, so a
				// request without a status leaves the field blank and atualiza skips validaStatus.
				status = "";
	     	// With checaVersao true the supplied version must equal the stored one; with it false
	     	// any version passes. A mismatch ends in RC005.
	     	if (( ((DadosGerais)dadosRestricao).getNumeroVersao() == restr.getNumeroVersao() && checaVersao ) || !checaVersao)
			{
				if ( dadosRestricao.getStatus() != null && dadosRestricao.getStatus().getValor() != null)
				{
					status = dadosRestricao.getStatus().getValor();
					// The Dado's getAltera flag decides whether validaStatus will consult the
					// event register afterwards.
					validarStatus = ((Dado) dadosRestricao.getStatus()).getAltera();
					try
					{
						// setStatus can throw ExcecaoEventoDeStatusInvalido, which the catch below
						// maps to RC002.
						restr.setStatus(status);
						EventoDeStatus evento = (EventoDeStatus) cadEventos.busca(new ChaveString(dadosRestricao.getStatus().getValor()));
						evento = (EventoDeStatus)ObjetoClonavel.clone(evento);
					  	// An event whose start date is before the supplied start date, compared by
					  	// date alone, gives RC010; an unknown status code gives FC001.
					  	if (evento.getDataInicioValidade() != null && evento.getDataInicioValidade().antesSemHora(dataInicioValidade))
							throw new ExcecaoDadoInvalido("RC010");
					}
					catch (ExcecaoObjetoInexistente inexistente)
					{
						throw new ExcecaoDadoInvalido("FC001");
					}
					catch (ExcecaoEventoDeStatusInvalido invalido)
					{
						throw new ExcecaoDadoInvalido("RC002");
					}
				}
				try
				{
					// The last-change date is copied only when supplied; an invalid one surfaces
					// as an ExcecaoDadoInvalido with no code.
					if (((DadosGerais) dadosRestricao).getDataUltimaAlteracao() != null)
						restr.setDataUltimaAlteracao(((DadosGerais) dadosRestricao).getDataUltimaAlteracao().getValor());
					return (ObjetoCadastro)restr;
				}
				catch (ExcecaoDataInvalida invalida)
				{
					throw new ExcecaoDadoInvalido();
				}
			}
			else
				throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta("RC005"));
		}
		else
			throw new ExcecaoDadoInvalido("RC007",null,"Data de inicio de validade nao informada.");
	}
	public void atualiza(DadosGerais dadosRestricoesCheque, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
	{
		if (!(dadosRestricoesCheque instanceof DadosRestricoesCheques))
			throw new ExcecaoDadoInvalido("TG40", "RestricoesCheque",null,null);
		// altera also refreshes the status and validarStatus fields that the check below reads.
		RestricoesCheque restCheque = (RestricoesCheque) altera(dadosRestricoesCheque,checaVersao);
		// A blank status skips the event check; any other status must pass validaStatus or the
		// update fails with RC006.
		if (!status.trim().equals("") )
		{
			if (!validaStatus())
				throw new ExcecaoDadoInvalido("RC006");
		}
	     // Only reached after every check passed, so the register never receives a rejected
	     // restriction.
	     cadRestricoes.atualiza(restCheque);
	}
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		if (!(dado instanceof DadosRestricoesCheques))
			throw new ExcecaoDadoInvalido("TG40", "RestricoesCheques",null,null);
		// The lookup uses the same normalized key as inclui, altera and exclui.
		CodigoPessoa chaveRestricoes = (CodigoPessoa) getChave(dado);
		return cadRestricoes.consulta(chaveRestricoes);
	}
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
	{
		if (!(dado instanceof DadosRestricoesCheques))
			throw new ExcecaoDadoInvalido("TG40", "restricoesCheques",null,null);
		// Same key normalization as altera; if it fails, the delete is attempted with the code as
		// received.
		CodigoPessoa codigo = (CodigoPessoa) ((DadosRestricoesCheques) dado).getCpfCgc().getValor();
		//Completa o codigo com zeros e monta um CPF ou um CGC conforme o tamanho
		try
		{
		 	if( (((Codigo)codigo).getCodigo().trim()).length() + (((Codigo)codigo).getDigitoVerificador().trim()).length() <= 11 )
				codigo = new CPF( StringUtil.completeStringZERO( (((Codigo)codigo).getCodigo().trim()),9), (((Codigo)codigo).getDigitoVerificador().trim()) );
			else
				codigo = new CGC( StringUtil.completeStringZERO( (((Codigo)codigo).getCodigo().trim()),12), (((Codigo)codigo).getDigitoVerificador().trim()) );
		
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		cadRestricoes.exclui(codigo);
	}
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido
	{
		if (!(dado instanceof DadosRestricoesCheques))
			throw new ExcecaoDadoInvalido("TG40", "RestricoesCheques",null,null);
		CodigoPessoa codigo = null;
		// A missing CPF/CGC holder or value gives TG35.
		if (((DadosRestricoesCheques) dado).getCpfCgc()==null || ((DadosRestricoesCheques) dado).getCpfCgc().getValor()==null) throw new ExcecaoDadoInvalido ("TG35");
		codigo = (CodigoPessoa) ((DadosRestricoesCheques) dado).getCpfCgc().getValor();
		//Completa o codigo com zeros e monta um CPF ou um CGC conforme o tamanho
		try
		{
		 	if( (((Codigo)codigo).getCodigo().trim()).length() + (((Codigo)codigo).getDigitoVerificador().trim()).length() <= 11 )
				codigo = new CPF( StringUtil.completeStringZERO( (((Codigo)codigo).getCodigo().trim()),9), (((Codigo)codigo).getDigitoVerificador().trim()) );
			else
				codigo = new CGC( StringUtil.completeStringZERO( (((Codigo)codigo).getCodigo().trim()),12), (((Codigo)codigo).getDigitoVerificador().trim()) );
			return codigo;
		}
		catch(Exception e)
		{
			// Here any normalization failure becomes TG35, unlike altera and exclui, which keep
			// the raw code.
			throw new ExcecaoDadoInvalido ("TG35");
		}
	}
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente
	{
		if (!(dado instanceof DadosRestricoesCheques))
			throw new ExcecaoDadoInvalido("TG40", "RestricoesCheque",null,null);
		// monta sets the status field read on the next line; validarStatus keeps whatever value it
		// had before.
		RestricoesCheque restCheque = (RestricoesCheque) monta(dado);

		// Same rule as atualiza: a non-blank status must be found by validaStatus, else RC006.
		if (!status.trim().equals("") )
		{
			if (!validaStatus())
				throw new ExcecaoDadoInvalido("RC006");
		}
	
		 cadRestricoes.inclui(restCheque);
	}

	public static void main(String[] args)
	{
	}

	// Permite a montagem de uma RestricoesCheque passada atraves de uma interface DadosRestricoesCheque
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
	    // Builds a new RestricoesCheque from the input in the same order as altera: start date,
	    // then status, then key, then last-change date.
	    CSIDebug.println("#### MontaRestricoesCheques: monta() ##INICIO##",1);

		DadosRestricoesCheques dadosRestricao = (DadosRestricoesCheques) dado;
		RestricoesCheque restricao = null;
		Data dataInicioValidade = null;

		// Without a start date nothing else is checked and RC008 is thrown.
		if (( (DadosGerais) dadosRestricao).getDataInicioValidade() != null && ( (DadosGerais)dadosRestricao).getDataInicioValidade().getValor() != null)
			dataInicioValidade = ((DadosGerais) dadosRestricao).getDataInicioValidade().getValor();
		else
			throw new ExcecaoDadoInvalido("RC008",null,"Data de in\u00edcio de validade nula.");

		// The CPF/CGC is required; without it the method ends with RC001.
		if (dadosRestricao.getCpfCgc() != null && dadosRestricao.getCpfCgc().getValor() != null)
		{
        	CodigoPessoa codigo = (CodigoPessoa) dadosRestricao.getCpfCgc().getValor();
            CSIDebug.println("\tcodigo = " + ((Codigo)codigo).getCodigo() + "-" + ((Codigo)codigo).getDigitoVerificador(),3);
            // Reset on each call so a status from an earlier call never carries over.
            status = "";

			if (dadosRestricao.getStatus() != null && dadosRestricao.getStatus().getValor() != null)
			{
				status = dadosRestricao.getStatus().getValor();
            	CSIDebug.println("\tVou recuperar status 1 = " + status);

				// A blank status skips the event lookup and is stored as blank.
				if (!(status.trim()).equals("") ) 
				{
            		CSIDebug.println("\tVou recuperar status 2 = " + status);

					try
					{
						EventoDeStatus evento = (EventoDeStatus) cadEventos.busca(new ChaveString(status));
						evento = (EventoDeStatus)ObjetoClonavel.clone(evento);
					  	// Same rule as altera: an event starting before the supplied start date
					  	// gives RC010, and an unknown code gives FC001.
					  	if (evento.getDataInicioValidade() != null && evento.getDataInicioValidade().antesSemHora(dataInicioValidade))
							throw new ExcecaoDadoInvalido("RC010");
					}
					catch (ExcecaoObjetoInexistente inexistente)
					{
						throw new ExcecaoDadoInvalido("FC001");
					}
				}
				CSIDebug.println("\tstatus = " + status,3);
			}
            
            CSIDebug.println("\tValor de status = " + status);
			if (status ==null)
				status = "";
			try
			{
				try
				{
	                // Same CPF/CGC normalization as altera; any failure is ignored and the code is
	                // used as received.
	                CSIDebug.println("\tcodigo="+codigo.getClass().getName());
				//Completa o codigo com zeros e monta um CPF ou um CGC conforme o tamanho
			 	if( (((Codigo)codigo).getCodigo().trim()).length() + (((Codigo)codigo).getDigitoVerificador().trim()).length() <= 11 )
					codigo = new CPF( StringUtil.completeStringZERO( (((Codigo)codigo).getCodigo().trim()),9), (((Codigo)codigo).getDigitoVerificador().trim()) );
				else
					codigo = new CGC( StringUtil.completeStringZERO( (((Codigo)codigo).getCodigo().trim()),12), (((Codigo)codigo).getDigitoVerificador().trim()) );

				}
				catch(Exception e)
				{
				}
		    	// The constructor can reject the code (mapped to RC003) or the status (mapped to
		    	// RC004).
		    	restricao = new RestricoesCheque(codigo, status);
				// An invalid start date thrown here is wrapped unchanged into ExcecaoDadoInvalido.
				restricao.setDataInicioValidade( dataInicioValidade);
			}
			catch (ExcecaoCodigoPessoaInvalido invalido)
			{
				throw new ExcecaoDadoInvalido("RC003");
			}
			catch (ExcecaoEventoDeStatusInvalido invalido)
			{
				throw new ExcecaoDadoInvalido("RC004");
			}
			catch ( ExcecaoDataInvalida e )
			{
				throw new ExcecaoDadoInvalido( e );
			}
			try
			{
				// As in altera, the last-change date is set only when supplied.
				if (dado.getDataUltimaAlteracao() != null)
					restricao.setDataUltimaAlteracao(dado.getDataUltimaAlteracao().getValor());
			}
			catch (ExcecaoDataInvalida invalida)
			{
				throw new ExcecaoDadoInvalido();
			}
		}
		else
			throw new ExcecaoDadoInvalido("RC001");
            CSIDebug.println("#### MontaRestricoesCheques: monta() ##FIM##",1);

		return restricao;
	}
	/**
	 * Checks the current status field against the event register, unless the last altera call
	 * turned the check off through validarStatus.
	 */
	public boolean validaStatus() throws ExcecaoErroCAD
	{
        System.out.println("MontaRestricoesCheques: validaStatus() status = " + status);
		boolean result = false;
		if (validarStatus)
		{
	    	ChaveString chave = new ChaveString(status);
			try
			{
				// Any exception from the lookup is printed and leaves result false, so the caller
				// rejects the status with RC006.
				result = cadEventos.consulta(chave);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
        	System.out.println("validaStatus() -> apos consulta = " + result);
		} else
			result = true;
		// Reset here so the next call validates unless altera turns it off again.
		validarStatus = true;
		return result;
	}
	
	/**
   * Retorna os tipos de transação/bancos utilizados para um determinado tipo de operação
   * @param operacao codigo da operação
   * @return Array com TipoTransacaoBanco os tipos de transação/bancos utilizados
   * @exception ExcecaoParametroInvalido se a operacao é invalida
   */
   public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado)throws ExcecaoParametroInvalido
   {
      TipoTransacaoBanco[] retorno;
      
      // Operations 1, 2 and 3 give the pairs (102, 7) and (107, 6); operations 4, 6, 1005, 1006
      // and 1007 give (102, 6) and (107, 6). Any other code throws ExcecaoParametroInvalido, and
      // every call builds a new two-element array.
      switch( operacao )
      {
          case 1:
              retorno = new TipoTransacaoBanco[2];
              retorno[ 0 ] = new TipoTransacaoBanco( 102, 7 );
              retorno[ 1 ] = new TipoTransacaoBanco( 107, 6 );
              break;
          
          case 2:
              retorno = new TipoTransacaoBanco[2];
              retorno[ 0 ] = new TipoTransacaoBanco( 102, 7 );
              retorno[ 1 ] = new TipoTransacaoBanco( 107, 6 );
              break; 
          
          case 3:
              retorno = new TipoTransacaoBanco[2];
              retorno[ 0 ] = new TipoTransacaoBanco( 102, 7 );
              retorno[ 1 ] = new TipoTransacaoBanco( 107, 6 );
              break; 
          
          case 4:
              retorno = new TipoTransacaoBanco[2];
              retorno[ 0 ] = new TipoTransacaoBanco( 102, 6 );
              retorno[ 1 ] = new TipoTransacaoBanco( 107, 6 );
              break; 
          
          case 6:
              retorno = new TipoTransacaoBanco[2];
              retorno[ 0 ] = new TipoTransacaoBanco( 102, 6 );
              retorno[ 1 ] = new TipoTransacaoBanco( 107, 6 );
              break; 
          
          case 1005:
              retorno = new TipoTransacaoBanco[2];
              retorno[ 0 ] = new TipoTransacaoBanco( 102, 6 );
              retorno[ 1 ] = new TipoTransacaoBanco( 107, 6 );
              break; 
          
          case 1006:
              retorno = new TipoTransacaoBanco[2];
              retorno[ 0 ] = new TipoTransacaoBanco( 102, 6 );
              retorno[ 1 ] = new TipoTransacaoBanco( 107, 6 );
              break; 
          
          case 1007:
              retorno = new TipoTransacaoBanco[2];
              retorno[ 0 ] = new TipoTransacaoBanco( 102, 6 );
              retorno[ 1 ] = new TipoTransacaoBanco( 107, 6 );
              break; 
          
          default:
              throw new ExcecaoParametroInvalido();
      }
      
      return retorno;
   }
}
