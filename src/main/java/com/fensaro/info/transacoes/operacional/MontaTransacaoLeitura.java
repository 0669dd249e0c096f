/*
 * Turns loose, field-by-field transaction data into a TransacaoLeitura object and runs the basic
 * record operations on it through the TLog held by the instance. monta builds a new object from
 * the input, and inclui adds it to the log. altera loads the stored object and copies over only
 * the fields whose data wrapper is flagged as altered, and atualiza writes the result back. Both
 * inclui and atualiza force the processadoSP flag to true before writing. consulta, exclui and the
 * lookup inside altera all locate the record with the key that getChave builds from four of the
 * input fields. getBancosUtilizados maps an operation code to a fixed TipoTransacaoBanco pair.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.recebimentos.ExcecaoDadosRecebimentoInvalido;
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
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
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
 * Each public operation first checks that the input is a non-null DadosTransacaoLeitura and
 * otherwise throws ExcecaoDadoInvalido with code TG40. A plain DadosGerais or another subtype is
 * therefore rejected rather than partly handled.
 */
public class MontaTransacaoLeitura implements IntManutencaoDados 
{
  /**
   * Log used to look up, add, update, delete and test for records. It is set only by the
   * constructor, and every operation here reads and writes through it.
   */
  TLog tLog;

  public MontaTransacaoLeitura(TLog newTLog)
  {
    tLog = newTLog;
  }


  /**
   * Applies a partial update to a stored transaction and returns the changed object without
   * persisting it. atualiza calls this and then writes the result. A field is copied only when its
   * wrapper is non-null and getAltera() is true, so an unflagged field keeps its stored value.
   */
  public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
  {


    if (dado != null && dado instanceof DadosTransacaoLeitura)
    {
      DadosTransacaoLeitura dadosTransacaoLeitura = (DadosTransacaoLeitura) dado;
      TransacaoLeitura transacaoLeitura = null;

      // The start-of-validity date is required and must be flagged as altered; otherwise the else
      // branch throws TR106. It gates the whole update, including the record lookup.
      if (((DadosGerais)dadosTransacaoLeitura).getDataInicioValidade() != null && 
          ((Dado) ((DadosGerais)dadosTransacaoLeitura).getDataInicioValidade()).getAltera()) 
      {

        ((DadosGerais)dadosTransacaoLeitura).getDataInicioValidade().getValor();

        // The stored object is found by the key built from the input's date, PDV, transaction
        // number and store code, so those four input values must identify an existing record.
        transacaoLeitura = (TransacaoLeitura) tLog.busca((ChaveTransacao) getChave(dado));

        // The update is rejected with TR107 when depoisSemHora returns true for the supplied start
        // date compared against the start date already stored on the object.
        if (((DadosGerais)dadosTransacaoLeitura).getDataInicioValidade().getValor().depoisSemHora(
            ((ObjetoCadastro) transacaoLeitura).getDataInicioValidade()))
        {
          throw new ExcecaoDadoInvalido("TR107");
        }

        // This condition reduces to (!checaVersao || versions equal). With checaVersao false, any
        // version passes. With it true, stored version 4 against supplied version 4 proceeds,
        // while 4 against 3 falls to the else branch and throws ExcecaoVersaoIncorreta wrapped in
        // ExcecaoErroCAD.
        if ((checaVersao && ((ObjetoCadastro) transacaoLeitura).getNumeroVersao() == ((DadosGerais)dadosTransacaoLeitura).getNumeroVersao()) || !checaVersao)
        {

          if (((DadosTransacaoComOperador) dadosTransacaoLeitura).getChaveOperador() != null && ((Dado) ((DadosTransacaoComOperador) dadosTransacaoLeitura).getChaveOperador()).getAltera())
          {
            ((TransacaoComOperador) transacaoLeitura).setChaveOperador(((DadosTransacaoComOperador) dadosTransacaoLeitura).getChaveOperador().getValor());
          }

          if (((DadosTransacaoComAutorizacao) dadosTransacaoLeitura).getUsuarioAutorizacao() != null && ((Dado) ((DadosTransacaoComAutorizacao) dadosTransacaoLeitura).getUsuarioAutorizacao()).getAltera())
          {
            ((TransacaoComAutorizacao) transacaoLeitura).setUsuarioAutorizacao(((DadosTransacaoComAutorizacao) dadosTransacaoLeitura).getUsuarioAutorizacao().getValor());
          }

          if (((DadosTransacaoComAutorizacao) dadosTransacaoLeitura).getEventoAutorizacao() != null && ((Dado) ((DadosTransacaoComAutorizacao) dadosTransacaoLeitura).getEventoAutorizacao()).getAltera())
          {
            ((TransacaoComAutorizacao) transacaoLeitura).setEventoAutorizacao(((DadosTransacaoComAutorizacao) dadosTransacaoLeitura).getEventoAutorizacao().getValor());
          }

          if (((DadosTransacao) dadosTransacaoLeitura).getNumeroTransacao() != null && ((Dado) ((DadosTransacao) dadosTransacaoLeitura).getNumeroTransacao()).getAltera())
          {
            ((Transacao) transacaoLeitura).setNumero(((DadosTransacao) dadosTransacaoLeitura).getNumeroTransacao().getValor());
          }

          // setStatus can reject the string with ExcecaoStringInvalido. Like the other wrapped
          // checked exceptions here, it is rethrown as ExcecaoDadoInvalido so callers only see the
          // declared exception types.
          if (((DadosTransacao) dadosTransacaoLeitura).getStatus() != null && ((Dado) ((DadosTransacao) dadosTransacaoLeitura).getStatus()).getAltera())
          {
            try
            {
              ((Transacao) transacaoLeitura).setStatus(((DadosTransacao) dadosTransacaoLeitura).getStatus().getValor());
            }
            catch (ExcecaoStringInvalido e)
            {
              throw new ExcecaoDadoInvalido(e);
            }
          }
          if (((DadosTransacao) dadosTransacaoLeitura).getNumeroPDV() != null && ((Dado) ((DadosTransacao) dadosTransacaoLeitura).getNumeroPDV()).getAltera())
          {
            ((Transacao) transacaoLeitura).setNumeroPDV(((DadosTransacao) dadosTransacaoLeitura).getNumeroPDV().getValor());
          }

          if (((DadosTransacao) dadosTransacaoLeitura).getCodigoLoja() != null && ((Dado) ((DadosTransacao) dadosTransacaoLeitura).getCodigoLoja()).getAltera()) 
          {
            try
            {
              ((Transacao) transacaoLeitura).setCodigoLoja(((DadosTransacao) dadosTransacaoLeitura).getCodigoLoja().getValor());
            }
            catch (ExcecaoStringInvalido e)
            {
              throw new ExcecaoDadoInvalido(e);
            }
          }

          if (((DadosTransacao) dadosTransacaoLeitura).getData() != null && ((Dado) ((DadosTransacao) dadosTransacaoLeitura).getData()).getAltera())
          {
            ((Transacao) transacaoLeitura).setData(((DadosTransacao) dadosTransacaoLeitura).getData().getValor());
          }

          if (((DadosTransacao) dadosTransacaoLeitura).getDataAbertura() != null && ((Dado) ((DadosTransacao) dadosTransacaoLeitura).getDataAbertura()).getAltera())
          {
            ((Transacao) transacaoLeitura).setDataAbertura(((DadosTransacao) dadosTransacaoLeitura).getDataAbertura().getValor());
          }

          // The exception-report vector is applied entry by entry to the transaction's existing
          // set. Each entry's operation type selects inclusion, exclusion or alteration. Entries
          // with any other type string are skipped silently.
          if (((DadosTransacao) dadosTransacaoLeitura).getInformeExcecao() != null && ((DadosTransacao) dadosTransacaoLeitura).getInformeExcecao().getAltera())
          {
            // The set is taken from the transaction itself, so changes are made to that object. It
            // is still assigned back below, which also stores a set created here when the
            // transaction had none.
            ConjuntoInformeExcecao conjuntoInformeExcecao = ((Transacao) transacaoLeitura).getInformeExcecao();

            Enumeration enumInformeExcecao = ((DadosTransacao) dadosTransacaoLeitura).getInformeExcecao().getValor().elements();

            while (enumInformeExcecao.hasMoreElements())
            {
              DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement();

              // For inclusion, a new InformeExcecao is built from the entry's data.
              // montaInformeExcecao throws when the name, message code or time is missing.
              if ( ((DadoOpcaoVetorGeral)elementoInformeExcecao).getTipoOperacao().equals( "inclusao") )
              {

              	DadoInformeExcecao dadoInformeExcecao = ( DadoInformeExcecao ) elementoInformeExcecao.getValor();
              	
              	CSIDebug.println ("MontaTransConsultaProduto::altera - vai chamar o montaInformeExcecao...");
              	
              	InformeExcecao informeExcecao = montaInformeExcecao( dadoInformeExcecao );
              	
              	CSIDebug.println ("MontaTransConsultaProduto::altera - saiu do montaInformeExcecao... OK");

                  // The set is created only when the first inclusion needs it. An existing set is
                  // reused, so earlier reports are kept.
                  if (conjuntoInformeExcecao == null)
                  {
                      conjuntoInformeExcecao = new ConjuntoInformeExcecao();
                  }				  

              	conjuntoInformeExcecao.inclui(informeExcecao);
              }
              else if ( ((DadoOpcaoVetorGeral)elementoInformeExcecao).getTipoOperacao().equals( "exclusao" ) )
              {

                  // For exclusion, a report is rebuilt from the entry's data and handed to deleta,
                  // rather than being located in the set first.
                  conjuntoInformeExcecao.deleta( montaInformeExcecao( elementoInformeExcecao.getValor() ) );
               }
              else if ( ((DadoOpcaoVetorGeral)elementoInformeExcecao).getTipoOperacao().equals( "alteracao" ) )
              {          	  
              	// For alteration, every stored report is visited and compared by key. All reports
              	// whose key matches the entry are updated, not only the first one.
              	Enumeration enumeration = conjuntoInformeExcecao.elementos();
                  if (enumeration != null)
                  {
                  	CSIDebug.println ("MontaTransConsultaProduto::altera - Vai alterar os detalhes da InformeExcecao...");

                      while (enumeration.hasMoreElements())
                      {
                        InformeExcecao infoExcecao = (InformeExcecao) enumeration.nextElement();
      
                        ChaveString chaveInfo = (ChaveString)infoExcecao.getChave();
                        // The comparison key is the exception name concatenated with the text
                        // horaToString gives for the entry's time. It must equal the key held by
                        // the stored report for the update to apply.
                        ChaveString chaveDadoInfo = new ChaveString( elementoInformeExcecao.getValor().getNomeExcecao().getValor() + elementoInformeExcecao.getValor().getHora().getValor().horaToString() );

                      	CSIDebug.println ("MontaTransConsultaProduto::altera - Vai comparar as chaves...");                        
                      	CSIDebug.println ("MontaTransConsultaProduto::altera - chaveInfo.getValor() = " + chaveInfo.getValor() );
                      	CSIDebug.println ("MontaTransConsultaProduto::altera - chaveDadoInfo.getValor() = " + chaveDadoInfo.getValor() );

                        if ( chaveInfo.equals( chaveDadoInfo ) )
                      	{
                	      	CSIDebug.println ("MontaTransConsultaProduto::altera - Chaves iguais!!!");

                      	    CSIDebug.println ("MontaTransConsultaProduto::altera - vai chamar o alteraInformeExcecao...");
                      	    alteraInformeExcecao( infoExcecao, elementoInformeExcecao.getValor() );
                      	    CSIDebug.println ("MontaTransConsultaProduto::altera - saiu do alteraInformeExcecao... OK");
                      	}
                	      CSIDebug.println ("MontaTransConsultaProduto::altera - Alterou os detalhes da InformeExcecao...");
                      }
                  }
              }
            }
          
            ((Transacao) transacaoLeitura).setInformeExcecao(conjuntoInformeExcecao);
          }


          // processadoSP is copied here when flagged, but atualiza later sets it to true
          // regardless of this value.
          if (((DadosTransacao) dadosTransacaoLeitura).getProcessadoSP() != null && ((Dado) ((DadosTransacao) dadosTransacaoLeitura).getProcessadoSP()).getAltera())
          {
            ((Transacao) transacaoLeitura).setProcessadoSP(((DadosTransacao) dadosTransacaoLeitura).getProcessadoSP().getValor());
          }

          if (((DadosTransacao) dadosTransacaoLeitura).getOrigemTransacao() != null && ((Dado) ((DadosTransacao) dadosTransacaoLeitura).getOrigemTransacao()).getAltera())
          {
            ((Transacao) transacaoLeitura).setOrigemTransacao(((DadosTransacao) dadosTransacaoLeitura).getOrigemTransacao().getValor());
          }

          // The last-change date is applied last and may fail validation in the setter. It is
          // rethrown as ExcecaoDadoInvalido after all the earlier fields have already been changed
          // on the fetched object.
          if (((DadosGerais) dadosTransacaoLeitura).getDataUltimaAlteracao() != null && ((Dado) ((DadosGerais) dadosTransacaoLeitura).getDataUltimaAlteracao()).getAltera())
          {
            try
            {
              ((ObjetoCadastro) transacaoLeitura).setDataUltimaAlteracao(((DadosGerais) dadosTransacaoLeitura).getDataUltimaAlteracao().getValor());
            }
            catch (ExcecaoDataInvalida e)
            {
              throw new ExcecaoDadoInvalido(e);
            }
          }
        }
        else
        {
          throw new ExcecaoErroCAD(new ExcecaoVersaoIncorreta());
        }
        return transacaoLeitura;
      }
      else
      {
        throw new ExcecaoDadoInvalido("TR106", null, "Data de in\u00edcio de validade n\u00e3o informada.");
      }
    }
    else
    {
      throw new ExcecaoDadoInvalido("TG40", "TransacaoLeitura", null);
    }		  
  }
  
  /**
   * Updates one stored report in place from an alteration entry. The complement is replaced only
   * when its wrapper and value are both non-null and it is flagged as altered, so a null value
   * never clears the existing text.
   */
  private void alteraInformeExcecao( InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao ) throws ExcecaoDadoInvalido
  {
    if ( dadoInformeExcecao.getComplemento() != null &&
    		dadoInformeExcecao.getComplemento().getValor() != null &&
                 ((Dado)dadoInformeExcecao.getComplemento()).getAltera())
    {
    	infoExcecao.setComplemento( (String)dadoInformeExcecao.getComplemento().getValor() );
    }

    // The detail vector is processed only when it is present, non-null and flagged as altered.
    // Within it, only entries whose operation type is "inclusao" change the array; other types are
    // ignored.
    if ( dadoInformeExcecao.getInformacoesDetalhe() != null &&
         dadoInformeExcecao.getInformacoesDetalhe().getValor() != null &&
         dadoInformeExcecao.getInformacoesDetalhe().getAltera())
    {
      CSIDebug.println ("MontaTransConsultaProduto::alteraInformeExcecao - Vamos alterar os detalhes...");
        	  	
    	Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
    	// detalhesOriginal always points at the latest array, and each inclusion copies from it,
    	// so several inclusions in one call build on each other.
    	String [] detalhesOriginal = (String [])infoExcecao.getInformacoesDetalhe();
    	String [] detalhesAlterados = detalhesOriginal;
    	for ( int i=0 ; i < detalhes.size() ; i++ )
    	{
    	  DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString)detalhes.get( i );
       	  CSIDebug.println ("MontaTransConsultaProduto::alteraInformeExcecao - Detalhe "+ i );
    	  if ( detalhe != null && detalhe.getValor() != null )
    	  {
        	  if ( ((DadoOpcaoVetorGeral)detalhe).getTipoOperacao().equals( "inclusao" ) )
    	  	{
              	CSIDebug.println ("MontaTransConsultaProduto::alteraInformeExcecao - Inclusao de detalhe");
              	// An array holding a single empty slot is reused instead of grown
              	if ( (detalhesAlterados.length == 1) && (detalhesAlterados[ 0 ] == null) )
              	{
              	  	CSIDebug.println ("MontaTransConsultaProduto::alteraInformeExcecao - Nao precisa redimensionar o array");
              	}
              	else
              	{
    	      	  	CSIDebug.println ("MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array");
    	      		// Growing allocates one extra slot, and the loop below copies the old elements
    	      		// into the leading positions. For example, ["a","b"] plus "c" becomes a
    	      		// length-3 array, a and b are copied to slots 0 and 1, and "c" is written to
    	      		// slot 2.
    	      		detalhesAlterados = new String[ detalhesAlterados.length + 1 ];
              	}

              	// In the reuse case the array length is 1, so this loop runs zero times and the
              	// new value simply fills slot 0.
              	for ( int j = 0 ; j < ( detalhesAlterados.length - 1 ) ; j++ )
              	{
              		CSIDebug.println ("MontaTransConsultaProduto::alteraInformeExcecao - Recebendo elemento " + j + " do array original");
              		detalhesAlterados[ j ] = detalhesOriginal[ j ];
              	}
    	  		detalhesAlterados[ detalhesAlterados.length - 1 ] = (String)detalhe.getValor();
              	detalhesOriginal = detalhesAlterados;
    	  	}
        }
    	}

    	   // The resulting array is set even when no inclusion happened. In that case it is the
    	   // same array the report already had.
    	   infoExcecao.setInformacoesDetalhe( detalhesAlterados );
    }

	 return;
  }

  /**
   * Persisting update: runs altera with the same version rule, forces processadoSP to true over
   * any supplied value, and then passes the object to tLog.atualiza. Exceptions from altera
   * propagate before anything is written.
   */
  public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
  {
  	if (dado != null && dado instanceof DadosTransacaoLeitura)
  	{
      TransacaoLeitura transacaoLeitura = (TransacaoLeitura) altera(dado, checaVersao);

  		((Transacao) transacaoLeitura).setProcessadoSP(true);

  		tLog.atualiza(transacaoLeitura);

  	}
  	else
  	{
  		throw new ExcecaoDadoInvalido("TG40", "TransacaoLeitura", null);
  	}		  
  }

  /**
   * Existence check: builds the key from the input and returns whatever tLog.consulta reports for
   * it. No object is built, so only the four key fields need to be present.
   */
  public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
  {
    if (dado != null && dado instanceof DadosTransacaoLeitura)
    {
      ChaveTransacao chave = (ChaveTransacao) getChave(dado);

      return tLog.consulta(chave);
    }
    else
    {
      throw new ExcecaoDadoInvalido("TG40", "TransacaoLeitura", null);
    }
  }

  /**
   * Deletes the record identified by the key built from the input. Errors from the log, such as a
   * missing record or a referential-integrity conflict, propagate unchanged.
   */
  public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
  {
    if (dado != null && dado instanceof DadosTransacaoLeitura)
    {
      ChaveTransacao chave = (ChaveTransacao) getChave(dado);

      tLog.exclui(chave);

    }
    else
    {
      throw new ExcecaoDadoInvalido("TG40", "TransacaoLeitura", null);
    }
  }

  /**
   * The key combines the date, PDV number, transaction number and store code. Their values are
   * read directly, without the getAltera() check the other methods apply to each field.
   */
  public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido
  {
    if (dado != null && dado instanceof DadosTransacaoLeitura)
    {
      ChaveTransacao chave = new ChaveTransacao(((DadosTransacaoLeitura) dado).getData().getValor(),
                                                ((DadosTransacaoLeitura) dado).getNumeroPDV().getValor(),
                                                ((DadosTransacaoLeitura) dado).getNumeroTransacao().getValor(),
                                                ((DadosTransacaoLeitura) dado).getCodigoLoja().getValor());
      return chave;
    }
    else
    {
      throw new ExcecaoDadoInvalido("TG40","TransacaoLeitura" , null);
    }
  }

  /**
   * Builds a new object with monta, forces processadoSP to true, and then adds it to the log. Any
   * validation failure in monta stops the call before tLog.inclui runs.
   */
  public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente
  {
    if (dado != null && dado instanceof DadosTransacaoLeitura)
    {
      TransacaoLeitura transacaoLeitura = (TransacaoLeitura) monta(dado);
      ((Transacao) transacaoLeitura).setProcessadoSP(true);

      tLog.inclui(transacaoLeitura);
    }
    else
    {
      throw new ExcecaoDadoInvalido("TG40", "TransacaoLeitura", null);
    }
  }

  /**
   * Builds a new TransacaoLeitura from scratch. Required fields are checked in nested order: start
   * date (TR105), transaction number (TR147), PDV (TR146), date (TR148) and store code (TR145).
   * The first one that is missing or unflagged decides the error code.
   */
  public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
  {
    if (dado != null && dado instanceof DadosTransacaoLeitura)
    {
      DadosTransacaoLeitura dadosTransacaoLeitura = (DadosTransacaoLeitura) dado;
      TransacaoLeitura transacaoLeitura = null;
      // These locals hold the constructor arguments. numeroTransacao starts at 0 but is only used
      // after being assigned from the input.
      int numeroTransacao = 0;
      String numeroPDV = null;
      Data data = null;
      Chave chaveOperador = null;
      String codigoLoja = null;
      Data dataInicioValidade = null;

      if (((DadosGerais)dadosTransacaoLeitura).getDataInicioValidade() != null && 
          ((Dado) ((DadosGerais)dadosTransacaoLeitura).getDataInicioValidade()).getAltera())
      {
        dataInicioValidade = ((DadosGerais)dadosTransacaoLeitura).getDataInicioValidade().getValor();
        if (((DadosTransacao) dadosTransacaoLeitura).getNumeroTransacao() != null && ((Dado) ((DadosTransacao) dadosTransacaoLeitura).getNumeroTransacao()).getAltera())
        {
          numeroTransacao = ((DadosTransacao) dadosTransacaoLeitura).getNumeroTransacao().getValor();
          if (((DadosTransacao) dadosTransacaoLeitura).getNumeroPDV() != null && ((Dado) ((DadosTransacao) dadosTransacaoLeitura).getNumeroPDV()).getAltera())
          {
            numeroPDV = ((DadosTransacao) dadosTransacaoLeitura).getNumeroPDV().getValor();
            if (((DadosTransacao) dadosTransacaoLeitura).getData() != null && ((Dado) ((DadosTransacao) dadosTransacaoLeitura).getData()).getAltera())
            {
              data = ((DadosTransacao) dadosTransacaoLeitura).getData().getValor();
              // The operator key is optional. When it is absent or unflagged, null is passed to
              // the constructor.
              if (((DadosTransacaoComOperador) dadosTransacaoLeitura).getChaveOperador() != null && ((Dado) ((DadosTransacaoComOperador) dadosTransacaoLeitura).getChaveOperador()).getAltera())
              {
                chaveOperador = ((DadosTransacaoComOperador) dadosTransacaoLeitura).getChaveOperador().getValor();
              }

              if (((DadosTransacao) dadosTransacaoLeitura).getCodigoLoja() != null && ((Dado) ((DadosTransacao) dadosTransacaoLeitura).getCodigoLoja()).getAltera()) 
              {
                codigoLoja = ((DadosTransacao) dadosTransacaoLeitura).getCodigoLoja().getValor();

                try
                {
                  // The constructor can throw four different checked exceptions. Each is wrapped
                  // in ExcecaoDadoInvalido so that monta keeps its narrow throws clause.
                  transacaoLeitura = new TransacaoLeitura(numeroTransacao, numeroPDV, data, chaveOperador, codigoLoja);
                }
                catch (ExcecaoStringInvalido e)
                {
                  throw new ExcecaoDadoInvalido(e);
                }
                catch (ExcecaoDataInvalida e) 
                {
                  throw new ExcecaoDadoInvalido(e);
                } 
                catch (ExcecaoDadosRecebimentoInvalido e) 
                {
                  throw new ExcecaoDadoInvalido(e);
                } 
                catch (ExcecaoNovoRecebimentoInvalido e) 
                {
                  throw new ExcecaoDadoInvalido(e);
                }
              
                // The start date is set after construction because the constructor does not take
                // it. The setter may still reject the date.
                try
                {
                  ((ObjetoCadastro)transacaoLeitura).setDataInicioValidade(dataInicioValidade);
                }
                catch (ExcecaoDataInvalida e)
                {
                  throw new ExcecaoDadoInvalido(e);
                }
                  
                if (((DadosTransacaoComAutorizacao) dadosTransacaoLeitura).getUsuarioAutorizacao() != null &&
                    ((Dado) ((DadosTransacaoComAutorizacao) dadosTransacaoLeitura).getUsuarioAutorizacao()).getAltera())
                {
                  ((TransacaoComAutorizacao)transacaoLeitura).setUsuarioAutorizacao(((DadosTransacaoComAutorizacao) dadosTransacaoLeitura).getUsuarioAutorizacao().getValor());
                }
                  
                if (((DadosTransacaoComAutorizacao) dadosTransacaoLeitura).getEventoAutorizacao() != null &&
                    ((Dado) ((DadosTransacaoComAutorizacao) dadosTransacaoLeitura).getEventoAutorizacao()).getAltera())
                {
                  ((TransacaoComAutorizacao)transacaoLeitura).setEventoAutorizacao(((DadosTransacaoComAutorizacao) dadosTransacaoLeitura).getEventoAutorizacao().getValor());
                }
                  
                if (((DadosTransacao) dadosTransacaoLeitura).getStatus() != null && ((Dado) ((DadosTransacao) dadosTransacaoLeitura).getStatus()).getAltera())
                {
                  try
                  {
                    ((Transacao)transacaoLeitura).setStatus(((DadosTransacao) dadosTransacaoLeitura).getStatus().getValor());
                  }
                  catch (ExcecaoStringInvalido e)
                  {
                    throw new ExcecaoDadoInvalido(e);
                  }
                }

                if (((DadosTransacao) dadosTransacaoLeitura).getDataAbertura() != null && ((Dado) ((DadosTransacao) dadosTransacaoLeitura).getDataAbertura()).getAltera())
                {
                  ((Transacao)transacaoLeitura).setDataAbertura(((DadosTransacao) dadosTransacaoLeitura).getDataAbertura().getValor());
                }

                // Unlike altera, every entry in the report vector is treated as a new report,
                // whatever its operation type. The set is always created fresh.
                if (((DadosTransacao) dadosTransacaoLeitura).getInformeExcecao() != null && ((DadosTransacao) dadosTransacaoLeitura).getInformeExcecao().getAltera())
                {
                  ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
                
                  Enumeration enumInformeExcecao = ((DadosTransacao) dadosTransacaoLeitura).getInformeExcecao().getValor().elements();

                  while (enumInformeExcecao.hasMoreElements())
                  {
                    DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement();
    
                    InformeExcecao infoExcecao = null;
                    
                    DadoInformeExcecao dadoInformeExcecao = ( DadoInformeExcecao ) elementoInformeExcecao.getValor();
                    
                    infoExcecao = montaInformeExcecao( dadoInformeExcecao );
                    
                    informeExcecao.inclui( infoExcecao );                      
                  }
                  ((Transacao)transacaoLeitura).setInformeExcecao(informeExcecao);
                }

                // Any processadoSP value set here is replaced with true by inclui. The value
                // survives only when monta is called on its own.
                if (((DadosTransacao) dadosTransacaoLeitura).getProcessadoSP() != null && ((Dado) ((DadosTransacao) dadosTransacaoLeitura).getProcessadoSP()).getAltera())
                {
                  ((Transacao)transacaoLeitura).setProcessadoSP(((DadosTransacao) dadosTransacaoLeitura).getProcessadoSP().getValor());
                }
  
                if (((DadosTransacao) dadosTransacaoLeitura).getOrigemTransacao() != null && ((Dado) ((DadosTransacao) dadosTransacaoLeitura).getOrigemTransacao()).getAltera())
                {
                  ((Transacao)transacaoLeitura).setOrigemTransacao(((DadosTransacao) dadosTransacaoLeitura).getOrigemTransacao().getValor());
                }
                  
                if (((DadosGerais) dadosTransacaoLeitura).getDataUltimaAlteracao() != null && ((Dado) ((DadosGerais) dadosTransacaoLeitura).getDataUltimaAlteracao()).getAltera())
                {
                  try
                  {
                    ((ObjetoCadastro)transacaoLeitura).setDataUltimaAlteracao(((DadosGerais) dadosTransacaoLeitura).getDataUltimaAlteracao().getValor());
                  }
                  catch (ExcecaoDataInvalida e)
                  {
                    throw new ExcecaoDadoInvalido(e);
                  }
                }
                  
                return transacaoLeitura;
              }
              else
              {
                throw new ExcecaoDadoInvalido("TR145");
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
        throw new ExcecaoDadoInvalido("TR105", null, "Data de in\u00edcio de validade n\u00e3o informada.");
      }
    }
    else
    {
      throw new ExcecaoDadoInvalido("TG40", "TransacaoLeitura", null);
    }
  }
  
/**
 * Converts one report data object into an InformeExcecao. The name, message code and time must
 * each have a non-null wrapper and value; otherwise a bare ExcecaoDadoInvalido is thrown.
 */
private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido
{
	CSIDebug.println ("MontaTransConsultaProduto::montaInformeExcecao - INICIO");	
	
	if (
	    dadoInformeExcecao.getNomeExcecao() == null ||
	    dadoInformeExcecao.getNomeExcecao().getValor() == null ||	    
	    dadoInformeExcecao.getCodigoMensagem() == null ||
	    dadoInformeExcecao.getCodigoMensagem().getValor() == null ||
        dadoInformeExcecao.getHora() == null ||
        dadoInformeExcecao.getHora().getValor() == null )
    {
    	throw new ExcecaoDadoInvalido();
    }
	
	Vector vDetalhes = null;
	String [] detalhes = null;
    // Details stay null when the vector is absent. Otherwise the array matches the vector's size,
    // so a vector with two entries yields a two-element array filled in the same order.
    if ( dadoInformeExcecao.getInformacoesDetalhe() != null &&
    	 dadoInformeExcecao.getInformacoesDetalhe().getValor() != null )
    {
    	vDetalhes = (Vector)dadoInformeExcecao.getInformacoesDetalhe().getValor();
    	detalhes = new String[ vDetalhes.size() ];
    }
    
    // The complement defaults to an empty string, so the constructor never receives null for it,
    // even when the input leaves it out.
    String complemento = "";
    if ( detalhes != null )
    {
	    for ( int i = 0 ; i < detalhes.length ; i++ )
	    {
	       // Each detail entry is copied by value alone. Its operation type is not consulted here.
	       detalhes[i] = (String)((DadoOpcaoVetorValorString)vDetalhes.get( i )).getValor();
	    }
    }
    if ( dadoInformeExcecao.getComplemento() != null &&
    		dadoInformeExcecao.getComplemento().getValor() != null )
    {
    	complemento = (String)dadoInformeExcecao.getComplemento().getValor();
    }
    InformeExcecao infoExcecao = new InformeExcecao( (String)dadoInformeExcecao.getNomeExcecao().getValor(), 
    		                                         (String)dadoInformeExcecao.getCodigoMensagem().getValor(), detalhes, 
    		                                         dadoInformeExcecao.getHora().getValor(),
    		                                         complemento );
	return infoExcecao;
	
}


  /**
   * Maps the operation code to a single fixed TipoTransacaoBanco. Codes 1, 2 and 3 give (103, 7),
   * codes 6, 1005, 1006 and 1007 give (103, 6), and any other code throws
   * ExcecaoParametroInvalido.
   */
  public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado)
                                           throws ExcecaoParametroInvalido
  {
    TipoTransacaoBanco retorno[];
    switch (operacao)
    {
      case 1:
       {
         retorno = new TipoTransacaoBanco[1];
         retorno[0] = new TipoTransacaoBanco(103 ,
                                             7);
         break;
       }
      case 2:
       {
         retorno = new TipoTransacaoBanco[1];
         retorno[0] = new TipoTransacaoBanco(103 ,
                                             7);
         break;
       }
      case 3:
       {
         retorno = new TipoTransacaoBanco[1];
         retorno[0] = new TipoTransacaoBanco(103 ,
                                             7);
         break;
       }
      case 6:
       {
         retorno = new TipoTransacaoBanco[1];
         retorno[0] = new TipoTransacaoBanco(103 ,
                                             6);
         break;
       }
      case 1005:
       {
         retorno = new TipoTransacaoBanco[1];
         retorno[0] = new TipoTransacaoBanco(103 ,
                                             6);
         break;
       }
      case 1006:
       {
         retorno = new TipoTransacaoBanco[1];
         retorno[0] = new TipoTransacaoBanco(103 ,
                                             6);
         break;
       }
      case 1007:
       {
         retorno = new TipoTransacaoBanco[1];
         retorno[0] = new TipoTransacaoBanco(103 ,
                                             6);
         break;
       }
      // Any code not listed above ends here, so the method never returns null or an empty array.
      default:
        throw new ExcecaoParametroInvalido();
    }
    return retorno;
  }

}
